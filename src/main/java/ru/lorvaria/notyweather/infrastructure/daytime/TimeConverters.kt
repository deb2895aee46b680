/*
 * Converts hour, minute and second counts to milliseconds, and epoch millis to Joda and java.util
 * time types.
 */
package ru.lorvaria.notyweather.infrastructure.daytime

import java.util.Calendar
import java.util.Date
import java.util.GregorianCalendar
import org.joda.time.DateTime

/**
 * The math is in Long, so 3 hours gives 10,800,000 without Int overflow.
 */
fun Int.hoursToMillis(): Long = minutesToMillis() * 60L

fun Int.minutesToMillis(): Long = secondsToMillis() * 60L

fun Int.secondsToMillis(): Long = this * 1000L

fun Long.toDateTime() = DateTime(this)

fun Long.toDate(): Date {
    // Zero becomes local midnight of the day holding the epoch instant, not the epoch itself.
    if (this == 0L) {
        val calendar = GregorianCalendar.getInstance()
        calendar.timeInMillis = 0
        calendar[Calendar.HOUR_OF_DAY] = 0
        calendar[Calendar.MINUTE] = 0
        calendar[Calendar.SECOND] = 0
        calendar[Calendar.MILLISECOND] = 0
        return calendar.time
    }
    return Date(this)
}
