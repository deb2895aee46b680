/*
 * Retrofit interface for reverse geocoding: a GET to the relative path "json" with coordinates
 * passed as the latlng query parameter.
 */
package ru.lorvaria.notyweather.repository

import io.reactivex.Observable
import retrofit2.http.GET
import retrofit2.http.Query
import ru.lorvaria.notyweather.model.GeocodeItem
import ru.lorvaria.notyweather.model.GoogleResponse

interface GeocodeApi {
    @GET("json")
    fun geocode(@Query("latlng") latLng: String): Observable<GoogleResponse<GeocodeItem>>
}
