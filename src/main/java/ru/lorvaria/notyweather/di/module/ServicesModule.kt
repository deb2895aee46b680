/*
 * Provides the weather and geocoding APIs as singletons, each built once by a new ServiceFactory
 * from the application context.
 */
package ru.lorvaria.notyweather.di.module

import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import ru.lorvaria.notyweather.repository.GeocodeApi
import ru.lorvaria.notyweather.repository.ServiceFactory
import ru.lorvaria.notyweather.repository.WeatherApi

@Module
class ServicesModule {

    @Provides @Singleton
    fun provideWeatherApi(context: Context): WeatherApi = ServiceFactory().createWeatherApi(context)

    @Provides @Singleton
    fun provideGeocodeApi(context: Context): GeocodeApi = ServiceFactory().createGeocodeApi(context)

}
