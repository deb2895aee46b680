/*
 * Holds a city and a nullable list of forecast items.
 */
package ru.lorvaria.notyweather.model

data class ForecastResponse(
        val city: City,
        val list: ArrayList<ForecastThreeHoursItem>?
)
