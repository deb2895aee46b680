package ru.lorvaria.notyweather.mvp;

import com.arellomobile.mvp.ViewStateProvider;

import ru.lorvaria.notyweather.view.CityViewState;

/**
 * Each call to getViewState() builds a new CityViewState; none is reused.
 */
public class CityViewStateProvider extends ViewStateProvider {
    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new CityViewState();
    }
}
