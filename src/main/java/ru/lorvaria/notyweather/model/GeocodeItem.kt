package ru.lorvaria.notyweather.model

import com.google.gson.annotations.SerializedName

/**
 * One result of the reverse geocoder; only its address components are read.
 */
class GeocodeItem(@SerializedName("address_components")
                  var addressComponents: List<AddressComponent>?)
