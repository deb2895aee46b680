package ru.lorvaria.notyweather.repository

import b.a.m
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.GeocodeItem
import ru.lorvaria.notyweather.model.GoogleResponse

/**
 * Coordinates are joined as "lat,lon" with no space, e.g. "55.75,37.62".
 */
fun GeocodeApi.geocode(coordinates: Coordinates): m<GoogleResponse<GeocodeItem>> =
    geocode("${coordinates.lat},${coordinates.lon}")
