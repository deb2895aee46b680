package ru.lorvaria.notyweather.mvp;

import com.arellomobile.mvp.ViewStateProvider;

import ru.lorvaria.notyweather.view.MapViewState;

/**
 * Each call to getViewState() builds a new MapViewState; none is reused.
 */
public class MapViewStateProvider extends ViewStateProvider {
    @Override
    public com.arellomobile.mvp.viewstate.MvpViewState<? extends com.arellomobile.mvp.MvpView> getViewState() {
        return new MapViewState();
    }
}
