/*
 * Maps each presenter class to a provider of its view state, and each activity class to the binder
 * that attaches its presenter, so callers can look up either one by class. Both maps are filled
 * once in the static initializer. After that they are only read, by getViewState and
 * getPresenterBinders. A class with no entry gets null from the first method and an empty list
 * from the second, so a new presenter or screen needs its own put here.
 */
package com.arellomobile.mvp;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ru.lorvaria.notyweather.activity.DashboardActivity;
import ru.lorvaria.notyweather.activity.DashboardPresenterProvider;
import ru.lorvaria.notyweather.activity.MapActivity;
import ru.lorvaria.notyweather.activity.MapPresenterProvider;
import ru.lorvaria.notyweather.activity.SettingsActivity;
import ru.lorvaria.notyweather.activity.SettingsPresenterProvider;
import ru.lorvaria.notyweather.mvp.CityViewStateProvider;
import ru.lorvaria.notyweather.mvp.ForecastViewStateProvider;
import ru.lorvaria.notyweather.mvp.MainPresenter;
import ru.lorvaria.notyweather.mvp.MapPresenter;
import ru.lorvaria.notyweather.mvp.MapViewStateProvider;
import ru.lorvaria.notyweather.mvp.SettingsPresenter;

/**
 * The app's registry for the MVP library: each screen's presenter binder and each presenter's
 * view state provider.
 */
public final class MoxyReflector {
    private static final Map<Class<?>, ViewStateProvider> viewStateProviders = new HashMap<>();
    private static final Map<Class<?>, PresenterBinder<?>> presenterBinders = new HashMap<>();

    static {
        viewStateProviders.put(MainPresenter.class, new ForecastViewStateProvider());
        viewStateProviders.put(MapPresenter.class, new MapViewStateProvider());
        viewStateProviders.put(SettingsPresenter.class, new CityViewStateProvider());

        presenterBinders.put(DashboardActivity.class, new DashboardPresenterProvider());
        presenterBinders.put(MapActivity.class, new MapPresenterProvider());
        presenterBinders.put(SettingsActivity.class, new SettingsPresenterProvider());
    }

    /**
     * Returns null rather than throwing when presenterClass has no entry. For example,
     * DashboardActivity.class gives null here because it is a key of the binder map, not of this
     * one.
     */
    public static Object getViewState(Class<?> presenterClass) {
        ViewStateProvider provider = viewStateProviders.get(presenterClass);
        return provider == null ? null : provider.getViewState();
    }

    /**
     * Wraps the one registered binder in a one-element immutable list. An unknown class gives an
     * immutable empty list, never null, so callers can iterate the result without a check.
     */
    public static List<PresenterBinder<?>> getPresenterBinders(Class<?> delegated) {
        PresenterBinder<?> binder = presenterBinders.get(delegated);
        return binder == null ? Collections.<PresenterBinder<?>>emptyList() : Collections.<PresenterBinder<?>>singletonList(binder);
    }
}
