package ru.lorvaria.notyweather.service;

/**
 * Stores the scheduler straight into weatherJobServiceScheduler, null included, unchecked.
 */
public final class ForecastIntentHandlerBinder {
  public static void setWeatherRepository(final ForecastIntentHandler container, WeatherJobScheduler weatherRepository) {
    container.weatherJobServiceScheduler = weatherRepository;
  }
}
