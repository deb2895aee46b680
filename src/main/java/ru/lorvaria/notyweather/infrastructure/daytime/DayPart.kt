/*
 * Names the four parts of a day that clock hours are sorted into.
 */
package ru.lorvaria.notyweather.infrastructure.daytime

enum class DayPart {
    MORNING, NOON, EVENING, NIGHT
}
