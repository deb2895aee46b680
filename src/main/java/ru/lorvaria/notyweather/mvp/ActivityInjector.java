/*
 * Writes a repository, a GlobalStorage and a WeatherJobScheduler straight into SettingsPresenter's
 * fields, so those fields must stay visible to this package; DaggerAppComponent calls these
 * setters storage first, and a null argument is stored as given.
 */
package ru.lorvaria.notyweather.mvp;

import ru.lorvaria.notyweather.infrastructure.GlobalStorage;
import ru.lorvaria.notyweather.repository.WeatherRepository;
import ru.lorvaria.notyweather.service.WeatherJobScheduler;

public final class ActivityInjector {
  public static void injectRepository(SettingsPresenter instance,
      WeatherRepository weatherService) {
    instance.weatherService = weatherService;
  }

  public static void injectStorage(SettingsPresenter instance, GlobalStorage storage) {
    instance.storage = storage;
  }

  public static void injectScheduler(SettingsPresenter instance,
      WeatherJobScheduler weatherScheduler) {
    instance.weatherScheduler = weatherScheduler;
  }
}
