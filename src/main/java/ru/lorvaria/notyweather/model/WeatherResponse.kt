/*
 * Nested response for one city's weather, plus a DateTime view of dt.
 */
package ru.lorvaria.notyweather.model

import org.joda.time.DateTime

data class WeatherResponse(
		val name: String,
		val coord: Coordinates,
		val main: MainData,
		val weather: List<WeatherData>?,
		val visibility: Int,
		val wind: Wind,
		val rain: RainData,
		val dt: Long,
		val clouds: Clouds,
		val sys: Sys,
		var responseTime: Long
) {
	/**
	 * Scales dt by 1000L because DateTime expects milliseconds, so dt is taken as epoch seconds.
	 */
	val dateTime: DateTime
		get() = DateTime(dt * 1000L)
}
