/*
 * Retrofit declarations for the weather service. Each method issues a GET on a path relative to
 * the configured base URL, with latitude and longitude as query parameters, and emits the parsed
 * response as an RxJava Observable.
 */
package ru.lorvaria.notyweather.repository

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import ru.lorvaria.notyweather.model.ForecastResponse
import ru.lorvaria.notyweather.model.WeatherResponse

interface WeatherApi {

    @GET("weather")
    fun fetchWeather(
            @Query("lat") lat: Double,
            @Query("lon") lon: Double
    ): Observable<WeatherResponse>

    @GET("forecast")
    fun fetchForecast(
            @Query("lat") lat: Double,
            @Query("lon") lon: Double,
            @Query("cnt") count: Int
    ): Observable<ForecastResponse>
}
