/*
 * One weather condition entry with a numeric id, short label, description and icon.
 */
package ru.lorvaria.notyweather.model

data class WeatherData(
	val id: Int,
	val main: String,
	val description: String,
	val icon: String
)
