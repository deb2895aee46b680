// Stand-in for the Moxy MVP library: stands for the presenter's views, keeps the calls made on it
// and replays them on each view that attaches.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;

import java.util.LinkedHashSet;
import java.util.Set;

public abstract class MvpViewState<View extends MvpView> {
    protected ViewCommands<View> mViewCommands = new ViewCommands<>();
    protected Set<View> mViews = new LinkedHashSet<>();

    public void attachView(View view) {
        if (mViews.add(view)) {
            mViewCommands.reapply(view);
        }
    }

    public void detachView(View view) {
        mViews.remove(view);
    }
}
