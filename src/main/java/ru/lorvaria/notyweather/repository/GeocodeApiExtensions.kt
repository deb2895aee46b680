/*
 * Accepts Coordinates instead of a string by joining latitude and longitude with a comma, so lat
 * 55.7 and lon 37.6 become "55.7,37.6".
 */
package ru.lorvaria.notyweather.repository

import io.reactivex.Observable
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.GeocodeItem
import ru.lorvaria.notyweather.model.GoogleResponse

fun GeocodeApi.geocode(coordinates: Coordinates): Observable<GoogleResponse<GeocodeItem>> =
    geocode("${coordinates.lat},${coordinates.lon}")
