// Stand-in for the Moxy MVP library: creates a presenter's view state.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class ViewStateProvider {
    public abstract MvpViewState<? extends MvpView> getViewState();
}
