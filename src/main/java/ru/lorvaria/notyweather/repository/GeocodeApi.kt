package ru.lorvaria.notyweather.repository

import b.a.m
import retrofit2.c.f
import retrofit2.c.t
import ru.lorvaria.notyweather.model.GeocodeItem
import ru.lorvaria.notyweather.model.GoogleResponse

interface GeocodeApi {
    /**
     * The relative path "json" resolves against the base URL, which ends with a slash.
     */
    @f(a = "json")
    fun geocode(@t(a = "latlng") latLng: String): m<GoogleResponse<GeocodeItem>>
}
