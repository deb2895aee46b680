/*
 * Builds the objects the presenters and background services need and writes them into their
 * fields. Builder collects an ApplicationModule and a ServicesModule, then initialize wraps three
 * factories in DoubleCheck so the Context, WeatherApi and GeocodeApi are made once per component
 * and shared. Each inject call hands off to a private inject method that builds a fresh
 * WeatherRepository, WeatherJobScheduler, GlobalStorage or NotificationsSender for each setter and
 * passes it to a static injector or binder class. Builder.build needs an ApplicationModule, or it
 * throws.
 */
package ru.lorvaria.notyweather.di;

import android.content.Context;

import javax.inject.Provider;

import ru.lorvaria.notyweather.di.module.ApplicationModule;
import ru.lorvaria.notyweather.di.module.ContextFactory;
import ru.lorvaria.notyweather.di.module.ServicesModule;
import ru.lorvaria.notyweather.di.module.StorageFactory;
import ru.lorvaria.notyweather.di.module.WeatherApiFactory;
import ru.lorvaria.notyweather.infrastructure.GlobalStorage;
import ru.lorvaria.notyweather.mvp.ActivityInjector;
import ru.lorvaria.notyweather.mvp.MainPresenter;
import ru.lorvaria.notyweather.mvp.MapPresenter;
import ru.lorvaria.notyweather.mvp.PresenterInjector;
import ru.lorvaria.notyweather.mvp.SettingsPresenter;
import ru.lorvaria.notyweather.repository.GeocodeApi;
import ru.lorvaria.notyweather.repository.WeatherApi;
import ru.lorvaria.notyweather.repository.WeatherRepository;
import ru.lorvaria.notyweather.service.ForecastIntentHandler;
import ru.lorvaria.notyweather.service.ForecastIntentHandlerBinder;
import ru.lorvaria.notyweather.service.NotificationsSender;
import ru.lorvaria.notyweather.service.WeatherIntentService;
import ru.lorvaria.notyweather.service.WeatherIntentServiceBinder;
import ru.lorvaria.notyweather.service.WeatherJobScheduler;
import ru.lorvaria.notyweather.service.WeatherJobService;
import ru.lorvaria.notyweather.service.WeatherJobServiceBinder;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Memoized provider set in initialize; each get() returns the same Context, which feeds the
   * WeatherApi, GeocodeApi, GlobalStorage, scheduler and NotificationsSender builds.
   */
  private Provider<Context> contextProvider;

  /**
   * Holds the WeatherApi built by StorageFactory through ServicesModule.provideWeatherApi,
   * memoized so every repository shares one instance.
   */
  private Provider<WeatherApi> weatherApiProvider;

  /**
   * GeocodeApi from WeatherApiFactory, memoized the same way as weatherApiProvider.
   */
  private Provider<GeocodeApi> geocodeApiProvider;

  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    // contextProvider must be assigned first, because the two factories below capture its current
    // value; a null here would make their get() fail with NullPointerException.
    this.contextProvider =
        dagger.internal.DoubleCheck.provider(ContextFactory.create(builder.contextModule));

    // DoubleCheck runs the wrapped factory on the first get() only and returns that result
    // afterwards, so module.provideWeatherApi runs at most once per component.
    this.weatherApiProvider =
        dagger.internal.DoubleCheck.provider(StorageFactory.create(builder.appModule, contextProvider));

    this.geocodeApiProvider =
        dagger.internal.DoubleCheck.provider(WeatherApiFactory.create(builder.appModule, contextProvider));
  }

  /**
   * Builds three separate GlobalStorage objects: one inside createRepository, one inside
   * createScheduler and one passed directly to injectStorage.
   */
  private MainPresenter injectMainPresenter(MainPresenter instance) {
    PresenterInjector.injectRepository(instance, createRepository());

    PresenterInjector.injectScheduler(instance, createScheduler());

    PresenterInjector.injectStorage(instance, provideGlobalStorage());

    return instance;
  }

  private SettingsPresenter injectSettingsPresenter(SettingsPresenter instance) {
    ActivityInjector.injectStorage(instance, provideGlobalStorage());

    ActivityInjector.injectRepository(instance, createRepository());

    ActivityInjector.injectScheduler(instance, createScheduler());

    return instance;
  }

  /**
   * Not cached: each call returns a new GlobalStorage over the shared Context, so objects that
   * each received one do not share an instance.
   */
  private GlobalStorage provideGlobalStorage() {
    return new GlobalStorage(contextProvider.get());
  }

  private ForecastIntentHandler injectForecastIntentHandler(ForecastIntentHandler instance) {
    ForecastIntentHandlerBinder.setWeatherJobServiceScheduler(instance, createScheduler());

    return instance;
  }

  /**
   * Like injectMainPresenter, this makes three GlobalStorage objects; setSettings receives the
   * NotificationsSender.
   */
  private WeatherIntentService injectWeatherIntentService(WeatherIntentService instance) {
    WeatherIntentServiceBinder.setForecastProvider(instance, createRepository());

    WeatherIntentServiceBinder.setSettings(instance, createNotificationsSender());

    WeatherIntentServiceBinder.setStorage(instance, provideGlobalStorage());

    WeatherIntentServiceBinder.setWeatherScheduler(instance, createScheduler());

    return instance;
  }

  private WeatherJobService injectWeatherJobService(WeatherJobService instance) {
    WeatherJobServiceBinder.setForecastProvider(instance, createRepository());

    WeatherJobServiceBinder.setSettings(instance, createNotificationsSender());

    WeatherJobServiceBinder.setStorage(instance, provideGlobalStorage());

    WeatherJobServiceBinder.setWeatherScheduler(instance, createScheduler());

    return instance;
  }

  /**
   * New repository per call, each with its own GlobalStorage but with the single memoized
   * WeatherApi and GeocodeApi.
   */
  private WeatherRepository createRepository() {
    return new WeatherRepository(provideGlobalStorage(), weatherApiProvider.get(), geocodeApiProvider.get());
  }

  private WeatherJobScheduler createScheduler() {
    return new WeatherJobScheduler(contextProvider.get(), provideGlobalStorage());
  }

  private NotificationsSender createNotificationsSender() {
    return new NotificationsSender(contextProvider.get());
  }

  @Override
  public void inject(MainPresenter mainPresenter) {
    injectMainPresenter(mainPresenter);
  }

  @Override
  public void inject(MapPresenter mapPresenter) {

  }

  @Override
  public void inject(SettingsPresenter settingsPresenter) {
    injectSettingsPresenter(settingsPresenter);
  }

  @Override
  public void inject(ForecastIntentHandler forecastIntentHandler) {
    injectForecastIntentHandler(forecastIntentHandler);
  }

  @Override
  public void inject(WeatherIntentService weatherIntentService) {
    injectWeatherIntentService(weatherIntentService);
  }

  @Override
  public void inject(WeatherJobService weatherJobService) {
    injectWeatherJobService(weatherJobService);
  }

  public static final class Builder {
    private ApplicationModule contextModule;

    private ServicesModule appModule;

    private Builder() {
    }

    /**
     * ApplicationModule has no default, so build rejects a missing one; ServicesModule is created
     * with its no-argument constructor when unset.
     */
    public AppComponent build() {
      if (contextModule == null) {
        throw new IllegalStateException(ApplicationModule.class.getCanonicalName() + " must be set");
      }
      if (appModule == null) {
        this.appModule = new ServicesModule();
      }
      return new DaggerAppComponent(this);
    }

    public Builder contextModule(ApplicationModule contextModule) {
      // checkNotNull throws NullPointerException on null, so a null module fails here rather than
      // later in build.
      this.contextModule = dagger.internal.Preconditions.checkNotNull(contextModule);
      return this;
    }
  }
}
