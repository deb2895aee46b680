/*
 * Wind values: a speed and a deg, both Doubles.
 */
package ru.lorvaria.notyweather.model

data class Wind(
		val speed: Double,
		val deg: Double
)
