// Stand-in for the Moxy MVP library: one recorded view call, replayed on views that attach later.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

public abstract class ViewCommand<View extends MvpView> {
    private final Class<? extends StateStrategy> stateStrategyType;

    protected ViewCommand(String tag, Class<? extends StateStrategy> stateStrategyType) {
        this.stateStrategyType = stateStrategyType;
    }

    public abstract void apply(View view);

    public Class<? extends StateStrategy> getStrategyType() {
        return stateStrategyType;
    }
}
