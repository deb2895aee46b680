/*
 * Supplies current weather and forecasts for the coordinates held in GlobalStorage. It serves the
 * stored copy when that copy is still valid and close to the user, and otherwise calls WeatherApi.
 * Both fetch methods write their result back to storage, which is what the getCached methods later
 * read. City names come from the geocoder, with the weather endpoint's name field as a fallback.
 */
package ru.lorvaria.notyweather.repository

import io.reactivex.Observable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.Duration
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.City
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.Forecast
import ru.lorvaria.notyweather.model.ForecastThreeHoursItem
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.Weather
import ru.lorvaria.notyweather.model.orEmpty

class WeatherRepository @Inject constructor(
        private val storage: GlobalStorage,
        private val api: WeatherApi,
        private val geocodeApi: GeocodeApi
) {
    /**
     * A single threshold given to isNear for both the weather and forecast caches.
     */
    private val nearDistance = 20_000

    /**
     * Returns null when nothing is stored, when the stored dateTime is on another day than now,
     * or when the user is no longer near the cached weather's coordinates.
     */
    fun getCachedWeather(): Weather? {
        val now = DateTime.now().toLocalDate()
        val lastWeather = storage.lastWeather

        return lastWeather
                .takeIf { now == it.dateTime.toLocalDate() }
                ?.takeIf { loadUserCoordinates().isNear(it.coordinates, nearDistance) }
    }

    fun fetchWeather(): Observable<Weather> {
        val coordinates = loadUserCoordinates()
        return api.fetchWeather(coordinates.lat, coordinates.lon)
                .flatMap { getCityName(coordinates).map { city: String ->
                    Weather(
                            it.coord,
                            it.main.temp,
                            city,
                            DateTime.now().millis,
                            it.weather!!.first().icon
                    )
                } }
                .doOnNext {
                    // The city name and the weather are saved here, so getCachedWeather can return
                    // this result for the rest of the day.
                    storage.cityName = it.city
                    storage.lastWeather = it
                }
    }

    fun getCachedForecasts(): Forecasts? {
        val forecasts = storage.lastForecast
        // Cached forecasts are rejected when the list is empty or when it lies beyond nearDistance
        // from the user's coordinates.
        return forecasts
                .takeIf { !it.isEmpty() }
                ?.takeIf { it.isNear(loadUserCoordinates(), nearDistance) }
    }

    fun fetchForecasts(): Observable<Forecasts> {
        val coordinates = loadUserCoordinates()
        // Read before the request, so new items are appended to the cache as it was at call time.
        // plus drops ended items and replaces those with the same start.
        val forecasts = getCachedForecasts()
        val now = DateTime.now()
        // forecast items are three hours apart
        return api.fetchForecast(coordinates.lat, coordinates.lon, Duration(now, now.toLocalDate().plusDays(2).toDateTimeAtStartOfDay()).standardHours.div(3).plus(1).toInt())
                .flatMapIterable { response -> response.list.orEmpty().map { it.toForecast(response.city) } }
                .toList().toObservable()
                .map { forecasts.orEmpty().plus(it) }
                .doOnNext { storage.lastForecast = it }
    }

    /**
     * The geocode request is retried up to 3 times on error. The locality long names from all
     * results are then gathered and the first one is emitted. When none is found, the weather
     * endpoint is asked instead; if the retries run out, the error reaches the caller.
     */
    fun getCityName(coordinates: Coordinates): Observable<String> {
        return geocodeApi.geocode(coordinates)
                .retry(3)
                .flatMapIterable { it.results.orEmpty() }
                .flatMapIterable { it.addressComponents.orEmpty() }
                .filter { it.types.orEmpty().contains("locality") }
                .map { it.longName }
                .toList().toObservable()
                .flatMap { if (it.isNotEmpty()) Observable.just(it.first()) else fetchCityName(coordinates) }
    }

    private fun loadUserCoordinates() = storage.userCoordinates

    private fun ForecastThreeHoursItem.toForecast(city: City): Forecast {
        // dt is in seconds and is converted to milliseconds here. Each item covers the three hours
        // that end at dt, so the start is 10,800,000 ms earlier. Missing rain counts as 0.0.
        val dateTime = dt * 1000L
        return Forecast(
                city.coord,
                main.temp,
                weather!!.first().icon,
                dateTime - TimeUnit.HOURS.toMillis(3),
                dateTime,
                rain?.value ?: 0.0
        )
    }

    /**
     * This is the fallback for getCityName, and it reuses the weather endpoint's name field.
     */
    private fun fetchCityName(coordinates: Coordinates)
            = api.fetchWeather(coordinates.lat, coordinates.lon).map { it.name }
}
