/*
 * Serializable weather reading with temperature, city, icon and a timestamp.
 */
package ru.lorvaria.notyweather.model

import java.io.Serializable

import org.joda.time.DateTime

data class Weather(
	val coordinates: Coordinates,
	val temp: Double,
	val city: String,
	val timestamp: Long,
	val icon: String
): Serializable {
	/**
	 * Uses timestamp directly as epoch milliseconds.
	 */
	val dateTime: DateTime
		get() = DateTime(timestamp)
}
