/*
 * Holds a serializable latitude and longitude pair; isNear asks Android for the distance in meters
 * and accepts anything up to and including the limit.
 */
package ru.lorvaria.notyweather.model

import android.location.Location
import java.io.Serializable

data class Coordinates(val lat: Double, val lon: Double) : Serializable {

    fun isNear(what: Coordinates, meters: Int): Boolean {
        val distances = FloatArray(1)
        Location.distanceBetween(lat, lon, what.lat, what.lon, distances)
        return distances[0] <= meters
    }
}
