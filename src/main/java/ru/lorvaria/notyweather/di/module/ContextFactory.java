/*
 * Supplies the Context from an ApplicationModule: get() forwards to
 * ApplicationModule.provideContext and turns a null result into NullPointerException with the
 * @Provides message. It keeps no cache; DaggerAppComponent wraps it in DoubleCheck.
 */
package ru.lorvaria.notyweather.di.module;

import android.content.Context;

public final class ContextFactory implements dagger.internal.Factory<Context> {
  private final ApplicationModule module;

  public ContextFactory(ApplicationModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static Context provideContext(ApplicationModule instance) {
    return requireContext(instance);
  }

  public static ContextFactory create(ApplicationModule module) {
    return new ContextFactory(module);
  }

  public static Context requireContext(ApplicationModule instance) {
    return dagger.internal.Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
