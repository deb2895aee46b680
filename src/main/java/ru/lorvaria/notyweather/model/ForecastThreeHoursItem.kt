/*
 * Pairs a timestamp with main, weather and rain data.
 */
package ru.lorvaria.notyweather.model

import java.util.Date

data class ForecastThreeHoursItem(
        val dt: Long,
        val main: MainData,
        val weather: List<WeatherData>?,
        val rain: RainData?
) {
    /**
     * Treats dt as seconds, so it multiplies by 1000 to get milliseconds.
     */
    val localDate get() = Date(dt * 1000)
}
