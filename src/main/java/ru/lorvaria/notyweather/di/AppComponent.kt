/*
 * Singleton Dagger component built from ApplicationModule and ServicesModule. Each inject method
 * fills the @Inject fields of one class. The presenters call it from onFirstViewAttach, so their
 * injected fields can only be used after that point.
 */
package ru.lorvaria.notyweather.di

import dagger.Component
import javax.inject.Singleton
import ru.lorvaria.notyweather.di.module.ApplicationModule
import ru.lorvaria.notyweather.di.module.ServicesModule
import ru.lorvaria.notyweather.mvp.MainPresenter
import ru.lorvaria.notyweather.mvp.MapPresenter
import ru.lorvaria.notyweather.mvp.SettingsPresenter
import ru.lorvaria.notyweather.service.ForecastIntentHandler
import ru.lorvaria.notyweather.service.WeatherIntentService
import ru.lorvaria.notyweather.service.WeatherJobService

@Singleton
@Component(modules = arrayOf(ApplicationModule::class, ServicesModule::class))
interface AppComponent {

    fun inject(main_presenter: MainPresenter)

    fun inject(settings_presenter: SettingsPresenter)

    fun inject(map_presenter: MapPresenter)

    fun inject(weather_service: WeatherIntentService)

    fun inject(forecast_intent_handler: ForecastIntentHandler)

    fun inject(weather_job_service: WeatherJobService)

}
