// Stand-in for the Moxy MVP library: how long a presenter lives; LOCAL lives with its screen.
package com.arellomobile.mvp.presenter;

public enum PresenterType {
    LOCAL
}
