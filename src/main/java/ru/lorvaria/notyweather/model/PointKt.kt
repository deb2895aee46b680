/*
 * Extension properties that convert a Point to and from Android Location and Google Maps LatLng,
 * and into Coordinates.
 */
@file:JvmName("PointKt")

package ru.lorvaria.notyweather.model

import android.location.Location
import com.google.android.gms.maps.model.LatLng

val Point.coordinates: Coordinates get() = Coordinates(lat, lng)

val Point.latLng: LatLng get() = LatLng(lat, lng)

val Location.point: Point get() = Point(latitude, longitude)

val LatLng.point: Point get() = Point(latitude, longitude)
