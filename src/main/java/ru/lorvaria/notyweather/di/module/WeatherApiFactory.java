/*
 * Supplies a GeocodeApi by resolving the Context from contextProvider and passing it to
 * ServicesModule.provideGeocodeApi; the provideWeatherApi overloads here return a GeocodeApi, not
 * a WeatherApi.
 */
package ru.lorvaria.notyweather.di.module;

import android.content.Context;

import javax.inject.Provider;

import ru.lorvaria.notyweather.repository.GeocodeApi;

/**
 * Supplies GeocodeApi from ServicesModule.provideGeocodeApi. Nothing is cached here, so each
 * get() reaches the module once.
 */
public final class WeatherApiFactory implements dagger.internal.Factory<GeocodeApi> {
  private final ServicesModule module;
  private final Provider<Context> contextProvider;

  public WeatherApiFactory(ServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public GeocodeApi get() {
    return provideWeatherApi(module, contextProvider);
  }

  public static GeocodeApi provideWeatherApi(ServicesModule instance, Context context) {
    // A null from provideGeocodeApi throws NullPointerException with the @Provides message instead
    // of being returned.
    return dagger.internal.Preconditions.checkNotNull(instance.provideGeocodeApi(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static GeocodeApi provideWeatherApi(ServicesModule instance, Provider<Context> contextProvider) {
    // The Provider overload only fetches the Context and delegates, so both overloads share the
    // null check above.
    return provideWeatherApi(instance, contextProvider.get());
  }

  public static WeatherApiFactory create(ServicesModule module,
      Provider<Context> contextProvider) {
    return new WeatherApiFactory(module, contextProvider);
  }
}
