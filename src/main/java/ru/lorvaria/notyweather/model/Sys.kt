/*
 * Immutable data class giving equality and copying over six fields.
 */
package ru.lorvaria.notyweather.model

data class Sys(
        val type: Int,
        val id: Int,
        val message: Double,
        val country: String,
        val sunrise: Long,
        val sunset: Long
)
