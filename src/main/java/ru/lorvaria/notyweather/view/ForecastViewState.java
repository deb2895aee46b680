/*
 * Moxy view state for ForecastView: it sits between a presenter and its attached views, forwarding
 * each call to every view in mViews and recording it as a command so it can be replayed. Four view
 * methods map to four command classes, each tagged by a string and using AddToEndStrategy. A
 * command holds its argument by reference, so a Forecasts or Weather changed after the call is
 * replayed in its changed form.
 */
package ru.lorvaria.notyweather.view;

import ru.lorvaria.notyweather.model.Forecasts;
import ru.lorvaria.notyweather.model.Weather;

/**
 * Every view method follows one order: wrap the arguments in a command, hand it to beforeApply, call each
 * view in mViews, then hand the command to afterApply.
 */
public class ForecastViewState extends com.arellomobile.mvp.viewstate.MvpViewState<ForecastView> implements ForecastView {

    @Override
    public void showForecasts(Forecasts forecasts) {
        ShowForecastsCommand command = new ShowForecastsCommand(forecasts);
        // beforeApply comes ahead of the mViews check, so the command is recorded even while no
        // view is attached and a view that attaches later can still receive it.
        mViewCommands.beforeApply(command);
        // When mViews is null or empty, the method returns right after beforeApply. No view is called, and afterApply
        // never receives this command.
        if (mViews == null || mViews.isEmpty()) return;
        for (ForecastView view : mViews) {
            view.showForecasts(forecasts);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showWeather(Weather weather) {
        ShowWeatherCommand command = new ShowWeatherCommand(weather);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ForecastView view : mViews) {
            view.showWeather(weather);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void setLoading(boolean loading) {
        // setLoading goes to LoadingForecastCommand, whose apply calls setLoading again; the two
        // boolean commands stay separate, so loading and refreshing are replayed independently.
        LoadingForecastCommand command = new LoadingForecastCommand(loading);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ForecastView view : mViews) {
            view.setLoading(loading);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // setRefreshing is recorded as LoadingWeatherCommand, not LoadingForecastCommand; its
        // field is named loading but holds the refreshing flag, so setRefreshing(true) replays as
        // setRefreshing(true).
        LoadingWeatherCommand command = new LoadingWeatherCommand(refreshing);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (ForecastView view : mViews) {
            view.setRefreshing(refreshing);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Each command keeps only its argument. Its apply(view) makes the matching view call with that
     * argument, so a replay repeats the original call.
     */
    public class LoadingForecastCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ForecastView> {
        public final boolean loading;

        LoadingForecastCommand(boolean loading) {
            // With AddToEndStrategy each command joins the end of the list and none replaces an
            // earlier one, so setLoading(true) followed by setLoading(false) leaves both to replay
            // in that order.
            super("loadingForecast", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(ForecastView mvpView) {
            mvpView.setLoading(loading);
        }
    }

    public class LoadingWeatherCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ForecastView> {
        public final boolean loading;

        LoadingWeatherCommand(boolean loading) {
            super("loadingWeather", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.loading = loading;
        }

        @Override
        public void apply(ForecastView mvpView) {
            mvpView.setRefreshing(loading);
        }
    }

    public class ShowForecastsCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ForecastView> {
        public final Forecasts forecasts;

        ShowForecastsCommand(Forecasts forecasts) {
            super("showForecasts", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            // Stores the Forecasts reference given to showForecasts; a null is stored and replayed
            // as null.
            this.forecasts = forecasts;
        }

        @Override
        public void apply(ForecastView mvpView) {
            mvpView.showForecasts(forecasts);
        }
    }

    public class ShowWeatherCommand extends com.arellomobile.mvp.viewstate.ViewCommand<ForecastView> {
        public final Weather weather;

        ShowWeatherCommand(Weather weather) {
            super("showWeather", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.weather = weather;
        }

        @Override
        public void apply(ForecastView mvpView) {
            mvpView.showWeather(weather);
        }
    }

}
