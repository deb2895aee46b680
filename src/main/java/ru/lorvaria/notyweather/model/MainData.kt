/*
 * Immutable temperature, pressure and humidity values.
 */
package ru.lorvaria.notyweather.model

import com.google.gson.annotations.SerializedName

data class MainData(
        val temp: Double,
        val pressure: Double,
        val humidity: Double,
        @SerializedName("temp_min")
        val tempMin: Double,
        @SerializedName("temp_max")
        val tempMax: Double
)
