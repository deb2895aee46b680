package ru.lorvaria.notyweather.mvp;

import com.a.a.k;

import ru.lorvaria.notyweather.view.ForecastViewState;

/**
 * Each call to a() builds a new ForecastViewState; none is reused.
 */
public class ForecastViewStateProvider extends k {
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a() {
        return new ForecastViewState();
    }
}
