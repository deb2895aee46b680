/*
 * Injects four collaborators into a WeatherIntentService by writing its fields directly, one
 * static setter per field, with no null check or validation; each call simply overwrites whatever
 * that field held before, and the calls can run in any order.
 */
package ru.lorvaria.notyweather.service;

import ru.lorvaria.notyweather.infrastructure.GlobalStorage;
import ru.lorvaria.notyweather.repository.WeatherRepository;

public final class WeatherIntentServiceBinder {
  public static void setForecastProvider(final WeatherIntentService container, WeatherRepository forecastProvider) {
    // The forecastProvider argument lands in the weatherService field despite the differing name.
    container.weatherService = forecastProvider;
  }

  public static void setStorage(final WeatherIntentService container, GlobalStorage storage) {
    container.storage = storage;
  }

  public static void setSettings(final WeatherIntentService container, NotificationsSender settings) {
    container.notificationsSender = settings;
  }

  public static void setWeatherScheduler(final WeatherIntentService container, WeatherJobScheduler weatherScheduler) {
    container.weatherScheduler = weatherScheduler;
  }
}
