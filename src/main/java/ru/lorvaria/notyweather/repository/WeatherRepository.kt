package ru.lorvaria.notyweather.repository

import b.a.m
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import org.a.a.b_2
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.City
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.Forecast
import ru.lorvaria.notyweather.model.ForecastThreeHoursItem
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.Weather

/**
 * Caches in this repository are reused only while their stored coordinates are within nearDistance
 * of the user's current stored coordinates.
 */
class WeatherRepository @Inject constructor(
        private val storage: GlobalStorage,
        private val api: WeatherApi,
        private val geocodeApi: GeocodeApi
) {
    private val nearDistance = 20_000

    /**
     * Returns null when nothing is stored, when the stored dateTime differs from now after F_(),
     * or when the user is no longer near the cached weather's coordinates.
     */
    fun getCachedWeather(): Weather? {
        val now = b_2.E_().F_()
        val lastWeather = storage.lastWeather

        return lastWeather
                .takeIf { now == it.dateTime.F_() }
                ?.takeIf { loadUserCoordinates().isNear(it.coordinates, nearDistance) }
    }

    /**
     * Each fetch also resolves the city name and stores the result, so getCachedWeather can serve
     * it later. The response must hold at least one weather entry, or !! or first() throws.
     */
    fun fetchWeather(): m<Weather> {
        val coordinates = loadUserCoordinates()
        return api.fetchWeather(coordinates.lat, coordinates.lon)
                .a { getCityName(coordinates).b { city: String ->
                    Weather(
                            it.coord,
                            it.main.temp,
                            city,
                            b_2.E_().a(),
                            it.weather!!.first().icon
                    )
                } }
                .b {
                    storage.cityName = it.city
                    storage.lastWeather = it
                }
    }

    fun getCachedForecasts(): Forecasts? {
        val forecasts = storage.lastForecast
        return forecasts
                .takeIf { !it.isEmpty() }
                ?.takeIf { it.isNear(loadUserCoordinates(), nearDistance) }
    }

    fun fetchForecasts(): m<Forecasts> {
        val coordinates = loadUserCoordinates()
        // Read before the request, so new items are appended to the cache as it was at call time.
        // plus does not remove duplicates.
        val forecasts = getCachedForecasts()
        val now = b_2.E_()
        // forecast items are three hours apart
        return api.fetchForecast(coordinates.lat, coordinates.lon, org.a.a.m(now, now.F_().b(2).d()).g().a().div(3).plus(1).toInt())
                .b()
                .b { response -> response.list.orEmpty().map { it.toForecast(response.city) } }
                .g()
                .b { forecasts.orEmpty().plus(it) }
                .b { storage.lastForecast = it }
    }

    /**
     * Takes the long names of address components typed "locality" and uses the first. With none,
     * it falls back to the name from the weather endpoint.
     */
    fun getCityName(coordinates: Coordinates): m<String> {
        return geocode(geocodeApi, coordinates)
                .a(3)
                .b().b { it.results.orEmpty() }
                .b { it.addressComponents.orEmpty() }
                .a { it.types.orEmpty().contains("locality") }
                .c { it.longName }
                .g()
                .a { if (it.isNotEmpty()) m.a(it.first()) else fetchCityName(coordinates) }
    }

    private fun loadUserCoordinates() = storage.userCoordinates

    private fun ForecastThreeHoursItem.toForecast(city: City): Forecast {
        // Seconds to milliseconds. The Long literal keeps the product a Long, e.g. 3600 becomes
        // 3,600,000. Each item covers the three hours ending at dt, with a start 10,800,000 ms
        // earlier. Missing rain counts as 0.0.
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

    private fun fetchCityName(coordinates: Coordinates)
            = api.fetchWeather(coordinates.lat, coordinates.lon).b { it.name }
}
