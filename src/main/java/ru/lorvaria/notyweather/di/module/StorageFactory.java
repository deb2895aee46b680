/*
 * Supplies a WeatherApi, not a storage object, by calling ServicesModule.provideWeatherApi with a
 * Context resolved from contextProvider on each get(). A null result becomes NullPointerException
 * with the @Provides message.
 */
package ru.lorvaria.notyweather.di.module;

import android.content.Context;

import javax.inject.Provider;

import ru.lorvaria.notyweather.repository.WeatherApi;

public final class StorageFactory implements dagger.internal.Factory<WeatherApi> {
  private final ServicesModule module;
  private final Provider<Context> contextProvider;

  public StorageFactory(ServicesModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Proxies {@link ServicesModule#provideWeatherApi(Context context)}.
   * This differs from the provided one only in that this method can be called
   * with already-resolved dependencies, rather than {@link Provider}s.
   */
  public static WeatherApi provideStorage(ServicesModule module, Context context) {
    return dagger.internal.Preconditions.checkNotNull(module.provideWeatherApi(context), "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Resolves contextProvider at call time, so the Context is fetched only when get() runs, not
   * when the factory is built.
   */
  public static WeatherApi provideStorage(ServicesModule module, Provider<Context> contextProvider) {
    return provideStorage(module, contextProvider.get());
  }

  public static StorageFactory create(ServicesModule module,
      Provider<Context> contextProvider) {
    return new StorageFactory(module, contextProvider);
  }

  @Override
  public WeatherApi get() {
    // No caching here; each get() calls provideWeatherApi again, which is why DaggerAppComponent
    // wraps this factory in DoubleCheck.
    return provideStorage(module, contextProvider);
  }
}
