/*
 * Holds one address part parsed by Gson, which maps the snake_case JSON keys onto these fields;
 * types may be null.
 */
package ru.lorvaria.notyweather.model

import com.google.gson.annotations.SerializedName

class AddressComponent(@SerializedName("long_name")
                       var longName: String,
                       @SerializedName("short_name")
                       var shortName: String,
                       @SerializedName("types")
                       var types: Array<String>?)
