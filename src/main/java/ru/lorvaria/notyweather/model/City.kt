/*
 * Immutable city record with id, name, position, country and population.
 */
package ru.lorvaria.notyweather.model

data class City(val id: Int,
                val name: String,
                val coord: Coordinates,
                val country: String,
                val population: Int)
