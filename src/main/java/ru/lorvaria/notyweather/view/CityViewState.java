package ru.lorvaria.notyweather.view;

/**
 * Every view method builds a command and passes it to beforeApply, calls each view in mViews, then passes the
 * command to afterApply.
 */
public class CityViewState extends com.arellomobile.mvp.viewstate.MvpViewState<SettingsView> implements SettingsView {

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        NotificationsEnabledCommand command = new NotificationsEnabledCommand(enabled);
        mViewCommands.beforeApply(command);
        // When mViews is null or empty, the method returns after beforeApply. No view is called, and afterApply never
        // sees the command.
        if (mViews == null || mViews.isEmpty()) return;
        for (SettingsView view : mViews) {
            view.setNotificationsEnabled(enabled);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showCityName(String city) {
        // city is stored without any check, so a null value reaches every view and any later
        // replay.
        ShowCityCommand command = new ShowCityCommand(city);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (SettingsView view : mViews) {
            view.showCityName(city);
        }
        mViewCommands.afterApply(command);
    }

    @Override
    public void showMessage(String updateTime) {
        // The string from showMessage is held as updateTime in ForecastUpdateTimeCommand and
        // replayed through showMessage.
        ForecastUpdateTimeCommand command = new ForecastUpdateTimeCommand(updateTime);
        mViewCommands.beforeApply(command);
        if (mViews == null || mViews.isEmpty()) return;
        for (SettingsView view : mViews) {
            view.showMessage(updateTime);
        }
        mViewCommands.afterApply(command);
    }

    /**
     * Each command keeps only its argument. Its apply(view) makes the same SettingsView call with that
     * value.
     */
    public class ForecastUpdateTimeCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final String updateTime;

        ForecastUpdateTimeCommand(String updateTime) {
            super("forecastUpdateTime", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.updateTime = updateTime;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showMessage(updateTime);
        }
    }

    public class NotificationsEnabledCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final boolean enabled;

        NotificationsEnabledCommand(boolean enabled) {
            super("notificationsEnabled", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.enabled = enabled;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.setNotificationsEnabled(enabled);
        }
    }

    public class ShowCityCommand extends com.arellomobile.mvp.viewstate.ViewCommand<SettingsView> {
        public final String city;

        ShowCityCommand(String city) {
            super("showCity", com.arellomobile.mvp.viewstate.strategy.AddToEndStrategy.class);
            this.city = city;
        }

        @Override
        public void apply(SettingsView mvpView) {
            mvpView.showCityName(city);
        }
    }

}
