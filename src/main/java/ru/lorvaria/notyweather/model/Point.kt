/*
 * Immutable latitude and longitude pair with value equality.
 */
package ru.lorvaria.notyweather.model

data class Point(
        val lat: Double,
        val lng: Double
)
