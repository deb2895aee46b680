// Stand-in for the Moxy MVP library: the commands a view state keeps, each by its own strategy.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ViewCommands<View extends MvpView> {
    private final List<ViewCommand<View>> state = new ArrayList<>();
    private final Map<Class<? extends StateStrategy>, StateStrategy> strategies = new HashMap<>();

    public void beforeApply(ViewCommand<View> command) {
        strategy(command).beforeApply(state, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategy(command).afterApply(state, command);
    }

    /** Replays every kept command, in order, on a view that has just attached. */
    public void reapply(View view) {
        for (ViewCommand<View> command : new ArrayList<>(state)) {
            command.apply(view);
            afterApply(command);
        }
    }

    private StateStrategy strategy(ViewCommand<View> command) {
        StateStrategy strategy = strategies.get(command.getStrategyType());
        if (strategy == null) {
            try {
                strategy = command.getStrategyType().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalArgumentException("Unable to create state strategy " + command.getStrategyType(), e);
            }
            strategies.put(command.getStrategyType(), strategy);
        }
        return strategy;
    }
}
