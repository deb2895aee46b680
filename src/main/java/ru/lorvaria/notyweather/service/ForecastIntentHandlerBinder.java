package ru.lorvaria.notyweather.service;

/**
 * Stores the scheduler straight into weatherJobServiceScheduler, null included, unchecked.
 */
public final class ForecastIntentHandlerBinder {
  public static void setWeatherJobServiceScheduler(final ForecastIntentHandler container, WeatherJobScheduler weatherJobServiceScheduler) {
    container.weatherJobServiceScheduler = weatherJobServiceScheduler;
  }
}
