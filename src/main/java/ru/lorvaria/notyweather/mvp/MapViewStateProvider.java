package ru.lorvaria.notyweather.mvp;

import com.a.a.k;

import ru.lorvaria.notyweather.view.MapViewState;

/**
 * Each call to a() builds a new MapViewState; none is reused.
 */
public class MapViewStateProvider extends k {
    @Override
    public com.a.a.b.a_2<? extends com.a.a.g> a() {
        return new MapViewState();
    }
}
