/*
 * Compares times of day by their total milliseconds. The compareTo operator lets callers use <, >
 * and the other comparison operators.
 */
package ru.lorvaria.notyweather.model

import org.joda.time.LocalTime
import ru.lorvaria.notyweather.infrastructure.daytime.hoursToMillis
import ru.lorvaria.notyweather.infrastructure.daytime.minutesToMillis

data class HourAndMinute(val hour: Int, val minute: Int) {

    val time get() = LocalTime(hour, minute)

    private fun getMillis(time: HourAndMinute): Long = time.hour.hoursToMillis() + time.minute.minutesToMillis()

    /**
     * Example: 9:30 against 10:00 gives fewer milliseconds, so it returns -1. Equal totals return
     * 0.
     */
    operator fun compareTo(other: HourAndMinute): Int {
        val thisMillis = getMillis(this)
        val otherMillis = getMillis(other)
        return when {
            thisMillis < otherMillis -> -1
            thisMillis == otherMillis -> 0
            else -> 1
        }
    }
}
