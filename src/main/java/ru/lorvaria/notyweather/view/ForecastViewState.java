package ru.lorvaria.notyweather.view;

import ru.lorvaria.notyweather.model.Forecasts;
import ru.lorvaria.notyweather.model.Weather;

/**
 * Every view method follows one order: wrap the arguments in a command, hand it to a.a, call each
 * view in b, then hand the command to a.b.
 */
public class ForecastViewState extends com.a.a.b.a_2<ForecastView> implements ForecastView {

    @Override
    public void showForecasts(Forecasts forecasts) {
        ShowForecastsCommand command = new ShowForecastsCommand(forecasts);
        a.a(command);
        // When b is null or empty, the method returns right after a.a. No view is called, and a.b
        // never receives this command.
        if (b == null || b.isEmpty()) return;
        for (ForecastView view : b) {
            view.showForecasts(forecasts);
        }
        a.b(command);
    }

    @Override
    public void showWeather(Weather weather) {
        ShowWeatherCommand command = new ShowWeatherCommand(weather);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (ForecastView view : b) {
            view.showWeather(weather);
        }
        a.b(command);
    }

    @Override
    public void setLoading(boolean loading) {
        LoadingForecastCommand command = new LoadingForecastCommand(loading);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (ForecastView view : b) {
            view.setLoading(loading);
        }
        a.b(command);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // The refreshing flag travels in LoadingWeatherCommand and is replayed through
        // setRefreshing, not setLoading.
        LoadingWeatherCommand command = new LoadingWeatherCommand(refreshing);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (ForecastView view : b) {
            view.setRefreshing(refreshing);
        }
        a.b(command);
    }

    /**
     * Each command keeps only its argument. Its a(view) makes the matching view call with that
     * argument, so a replay repeats the original call.
     */
    public class LoadingForecastCommand extends com.a.a.b.b_2<ForecastView> {
        public final boolean loading;

        LoadingForecastCommand(boolean loading) {
            // Every command has its own tag string, but all four pass the same class argument.
            super("loadingForecast", com.a.a.b.a.a_2.class);
            this.loading = loading;
        }

        @Override
        public void a(ForecastView mvpView) {
            mvpView.setLoading(loading);
        }
    }

    public class LoadingWeatherCommand extends com.a.a.b.b_2<ForecastView> {
        public final boolean loading;

        LoadingWeatherCommand(boolean loading) {
            super("loadingWeather", com.a.a.b.a.a_2.class);
            this.loading = loading;
        }

        @Override
        public void a(ForecastView mvpView) {
            mvpView.setRefreshing(loading);
        }
    }

    public class ShowForecastsCommand extends com.a.a.b.b_2<ForecastView> {
        public final Forecasts forecasts;

        ShowForecastsCommand(Forecasts forecasts) {
            super("showForecasts", com.a.a.b.a.a_2.class);
            this.forecasts = forecasts;
        }

        @Override
        public void a(ForecastView mvpView) {
            mvpView.showForecasts(forecasts);
        }
    }

    public class ShowWeatherCommand extends com.a.a.b.b_2<ForecastView> {
        public final Weather weather;

        ShowWeatherCommand(Weather weather) {
            super("showWeather", com.a.a.b.a.a_2.class);
            this.weather = weather;
        }

        @Override
        public void a(ForecastView mvpView) {
            mvpView.showWeather(weather);
        }
    }

}
