/*
 * Single value that Gson reads from the "3h" JSON key.
 */
package ru.lorvaria.notyweather.model

import com.google.gson.annotations.SerializedName

data class RainData(
        @SerializedName("3h")
        val value: Double
)
