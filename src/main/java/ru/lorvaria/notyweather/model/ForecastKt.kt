/*
 * Builds the day's notification text: today's rainy forecasts are reduced to the day parts they
 * cover and named in a localized sentence, with one fixed phrase when every part is covered and
 * another when needUmbrella is false.
 */
@file:JvmName("ForecastKt")

package ru.lorvaria.notyweather.model

import android.content.Context
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.infrastructure.daytime.DayPart
import ru.lorvaria.notyweather.infrastructure.daytime.containsAllDayParts
import ru.lorvaria.notyweather.infrastructure.daytime.getDayParts
import ru.lorvaria.notyweather.infrastructure.daytime.getLabel

/**
 * A null collection becomes one with an empty list, so callers need no null check.
 */
fun Forecasts?.orEmpty() = this ?: Forecasts(ArrayList(0))

fun Forecasts.getNotificationText(context: Context): String {
    return if (this.needUmbrella()) {
        // Collects day parts of today's rainy forecasts, sorted in enum order; parts shared by
        // several forecasts are named once.
        val dayTimes = this.todayList
            .asSequence()
            .filter { it.needUmbrella() }
            .map { it.getInterval().getDayParts() }
            .flatten()
            .filterNotNull()
            .sorted()
            .distinct()
            .toList()

        // When all four parts appear, one generic precipitation message replaces the list.
        if (dayTimes.containsAllDayParts()) {
            context.getString(R.string.dashboard_today_will_precipitation)
        } else {
            dayTimes.format(context)
        }
    } else {
        context.getString(R.string.dashboard_today_will_no_precipitation)
    }
}

private fun List<DayPart>.format(context: Context): String {
    val format: (DayPart) -> String = { dayPart -> dayPart.getLabel(context) }

    // Two parts are joined with the localized and string, three or more with commas, and an empty
    // list fills the template with an empty string.
    val parts = when (this.size) {
        0 -> ""
        1 -> format(this.first())
        2 -> joinToString(separator = context.getString(R.string.and)) { format(it) }
        else -> joinToString(separator = ", ") { format(it) }
    }

    return context.getString(R.string.dashboard_today_will_precipitation_format, parts)
}
