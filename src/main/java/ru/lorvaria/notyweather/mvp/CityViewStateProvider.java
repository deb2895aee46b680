package ru.lorvaria.notyweather.mvp;

import com.a.a.k;

import ru.lorvaria.notyweather.view.CityViewState;

/**
 * Each call to a() builds a new CityViewState; none is reused.
 */
public class CityViewStateProvider extends k {
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a() {
        return new CityViewState();
    }
}
