// Stand-in for the Moxy MVP library (com.arellomobile:moxy 1.5), which no registry here serves.
package com.arellomobile.mvp;

/** A screen that a presenter drives through its view state. */
public interface MvpView {
}
