/*
 * Wraps the single integer cloud value read from the all field.
 */
package ru.lorvaria.notyweather.model

data class Clouds(val all: Int)
