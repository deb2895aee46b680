/*
 * Writes a repository, a GlobalStorage and a WeatherJobScheduler straight into MainPresenter's
 * fields, so those fields must stay visible to this package; DaggerAppComponent calls these
 * setters repository first, and a null argument is stored as given.
 */
package ru.lorvaria.notyweather.mvp;

import ru.lorvaria.notyweather.infrastructure.GlobalStorage;
import ru.lorvaria.notyweather.repository.WeatherRepository;
import ru.lorvaria.notyweather.service.WeatherJobScheduler;

public final class PresenterInjector {
  public static void injectRepository(MainPresenter instance,
      WeatherRepository weatherService) {
    instance.weatherService = weatherService;
  }

  public static void injectStorage(MainPresenter instance, GlobalStorage storage) {
    instance.storage = storage;
  }

  public static void injectScheduler(MainPresenter instance,
      WeatherJobScheduler weatherScheduler) {
    instance.weatherScheduler = weatherScheduler;
  }
}
