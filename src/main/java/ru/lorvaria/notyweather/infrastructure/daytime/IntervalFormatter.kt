/*
 * Renders an interval's start and end as 24-hour times, for example 09:00 - 12:00.
 */
package ru.lorvaria.notyweather.infrastructure.daytime

import org.joda.time.Interval
import org.joda.time.format.DateTimeFormat

private val formatter = DateTimeFormat.forPattern("HH:mm")

fun Interval.formatInterval(): String =
StringBuilder().append(formatter.print(this.start)).append(" - ").append(formatter.print(this.end)).toString()
