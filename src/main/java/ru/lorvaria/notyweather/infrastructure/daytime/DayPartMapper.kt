/*
 * Maps forecast intervals onto the day parts their hours touch, and turns each part into a
 * localized label through string resources.
 */
package ru.lorvaria.notyweather.infrastructure.daytime

import android.content.Context
import java.util.HashMap
import org.joda.time.Interval
import ru.lorvaria.notyweather.R

/**
 * Covers each hour from 0 to 23 exactly once, so every hour produced by toHourRanges finds a part.
 */
private val hoursToDayPart = HashMap<Int, DayPart>().apply {
    put(23, DayPart.NIGHT)
    for (i in 0..4) put(i, DayPart.NIGHT)
    for (i in 5..10) put(i, DayPart.MORNING)
    for (i in 11..15) put(i, DayPart.NOON)
    for (i in 16..22) put(i, DayPart.EVENING)
}

fun DayPart.getLabel(context: Context) = context.getString(when (this) {
    DayPart.MORNING -> R.string.morning
    DayPart.NOON -> R.string.noon
    DayPart.EVENING -> R.string.evening
    DayPart.NIGHT -> R.string.night
})

/**
 * Both end hours count: 10:00–11:00 yields MORNING and NOON, and 22:00–02:00 yields EVENING then
 * NIGHT.
 */
fun Interval.getDayParts() = this.toHourRanges()
    .flatMap { range -> range.map { hoursToDayPart[it] } }
    .distinct()

fun List<DayPart>.containsAllDayParts(): Boolean {
    return enumValues<DayPart>().all { dayPart -> this.contains(dayPart) }
}

// An interval that crosses midnight is split into two hour ranges
private fun Interval.toHourRanges(): Array<IntRange> {
    val start = this.start.toLocalTime().hourOfDay
    val end = this.end.toLocalTime().hourOfDay
    return when {
        start <= end -> arrayOf(start..end)
        else -> arrayOf(start..23, 0..end)
    }
}
