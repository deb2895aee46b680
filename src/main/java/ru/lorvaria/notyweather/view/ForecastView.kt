/*
 * Contract for a screen that shows forecasts and current weather, with separate loading and
 * refreshing indicators.
 */
package ru.lorvaria.notyweather.view

import com.arellomobile.mvp.MvpView

import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.Weather

interface ForecastView : MvpView {
    fun showForecasts(forecasts: Forecasts)
    fun showWeather(weather: Weather)
    fun setLoading(isLoading: Boolean)
    fun setRefreshing(isRefreshing: Boolean)
}
