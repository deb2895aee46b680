/*
 * Keeps app settings and the last fetched results in one private SharedPreferences file. Each
 * property is saved under its own property name through a delegate, so renaming a property loses
 * the data already stored for it.
 */
package ru.lorvaria.notyweather.infrastructure

import android.content.Context

import javax.inject.Inject

import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.HourAndMinute
import ru.lorvaria.notyweather.model.Weather

class GlobalStorage @Inject constructor(context: Context) {

    private val preferences = context.getSharedPreferences("preferences", Context.MODE_PRIVATE)

    var cityName: String by PreferenceDelegate(preferences)

    /**
     * Reads as (0.0, 0.0) until a value has been written.
     */
    var userCoordinates by GsonPreference(
        preferences,
        Coordinates::class.java,
        Coordinates(0.0, 0.0)
    )
    /**
     * Reads false until set, because PreferenceDelegate returns false for a missing Boolean key.
     */
    var notificatinsEnabled: Boolean by PreferenceDelegate(preferences)
    /**
     * Reads as hour 7, minute 0 until the user stores another time.
     */
    var everydayRequestTime by GsonPreference(
        preferences,
        HourAndMinute::class.java,
        HourAndMinute(7, 0)
    )
    /**
     * There is no default, so before the first write this is decoded by Gson from "{}" rather than
     * returned as null.
     */
    var lastForecast by GsonPreference<Forecasts>(
        preferences,
        Forecasts::class.java
    )
    var lastWeather by GsonPreference<Weather>(
        preferences,
        Weather::class.java
    )

}
