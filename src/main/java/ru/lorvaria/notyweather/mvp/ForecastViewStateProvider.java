package ru.lorvaria.notyweather.mvp;

import com.arellomobile.mvp.ViewStateProvider;

import ru.lorvaria.notyweather.view.ForecastViewState;

/**
 * Each call to getViewState() builds a new ForecastViewState; none is reused.
 */
public class ForecastViewStateProvider extends ViewStateProvider {
    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new ForecastViewState();
    }
}
