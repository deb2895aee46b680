package ru.lorvaria.notyweather.view;

/**
 * Every view method builds a command and passes it to a.a, calls each view in b, then passes the
 * command to a.b.
 */
public class CityViewState extends com.a.a.b.a_2<SettingsView> implements SettingsView {

    @Override
    public void setNotificationsEnabled(boolean enabled) {
        NotificationsEnabledCommand command = new NotificationsEnabledCommand(enabled);
        a.a(command);
        // When b is null or empty, the method returns after a.a. No view is called, and a.b never
        // sees the command.
        if (b == null || b.isEmpty()) return;
        for (SettingsView view : b) {
            view.setNotificationsEnabled(enabled);
        }
        a.b(command);
    }

    @Override
    public void showCityName(String city) {
        // city is stored without any check, so a null value reaches every view and any later
        // replay.
        ShowCityCommand command = new ShowCityCommand(city);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (SettingsView view : b) {
            view.showCityName(city);
        }
        a.b(command);
    }

    @Override
    public void showMessage(String updateTime) {
        // The string from showMessage is held as updateTime in ForecastUpdateTimeCommand and
        // replayed through showMessage.
        ForecastUpdateTimeCommand command = new ForecastUpdateTimeCommand(updateTime);
        a.a(command);
        if (b == null || b.isEmpty()) return;
        for (SettingsView view : b) {
            view.showMessage(updateTime);
        }
        a.b(command);
    }

    /**
     * Each command keeps only its argument. Its a(view) makes the same SettingsView call with that
     * value.
     */
    public class ForecastUpdateTimeCommand extends com.a.a.b.b_2<SettingsView> {
        public final String updateTime;

        ForecastUpdateTimeCommand(String updateTime) {
            super("forecastUpdateTime", com.a.a.b.a.a_2.class);
            this.updateTime = updateTime;
        }

        @Override
        public void a(SettingsView mvpView) {
            mvpView.showMessage(updateTime);
        }
    }

    public class NotificationsEnabledCommand extends com.a.a.b.b_2<SettingsView> {
        public final boolean enabled;

        NotificationsEnabledCommand(boolean enabled) {
            super("notificationsEnabled", com.a.a.b.a.a_2.class);
            this.enabled = enabled;
        }

        @Override
        public void a(SettingsView mvpView) {
            mvpView.setNotificationsEnabled(enabled);
        }
    }

    public class ShowCityCommand extends com.a.a.b.b_2<SettingsView> {
        public final String city;

        ShowCityCommand(String city) {
            super("showCity", com.a.a.b.a.a_2.class);
            this.city = city;
        }

        @Override
        public void a(SettingsView mvpView) {
            mvpView.showCityName(city);
        }
    }

}
