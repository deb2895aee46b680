// Stand-in for the Moxy MVP library: a presenter speaks to its views through its view state, which
// MoxyReflector provides; the first attached view triggers onFirstViewAttach.
package com.arellomobile.mvp;

import com.arellomobile.mvp.viewstate.MvpViewState;

public abstract class MvpPresenter<View extends MvpView> {
    private boolean firstLaunch = true;
    private final MvpViewState<View> mViewState;

    @SuppressWarnings("unchecked")
    public MvpPresenter() {
        mViewState = (MvpViewState<View>) MoxyReflector.getViewState(getClass());
    }

    public void attachView(View view) {
        mViewState.attachView(view);
        if (firstLaunch) {
            firstLaunch = false;
            onFirstViewAttach();
        }
    }

    public void detachView(View view) {
        mViewState.detachView(view);
    }

    @SuppressWarnings("unchecked")
    public View getViewState() {
        return (View) mViewState;
    }

    protected void onFirstViewAttach() {
    }

    public void onDestroy() {
    }
}
