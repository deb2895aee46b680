package ru.lorvaria.notyweather.repository

import b.a.m
import retrofit2.c.f
import retrofit2.c.t
import ru.lorvaria.notyweather.model.ForecastResponse
import ru.lorvaria.notyweather.model.WeatherResponse

/**
 * The repository reads coord, main.temp, weather and name from the weather response, and list and
 * city from the forecast response.
 */
interface WeatherApi {

    @f(a = "weather")
    fun fetchWeather(
            @t(a = "lat") lat: Double,
            @t(a = "lon") lon: Double
    ): m<WeatherResponse>

    /**
     * count is computed in fetchForecasts from the span at three hours per item.
     */
    @f(a = "forecast")
    fun fetchForecast(
            @t(a = "lat") lat: Double,
            @t(a = "lon") lon: Double,
            @t(a = "cnt") count: Int
    ): m<ForecastResponse>
}
