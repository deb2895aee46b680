/*
 * Holds one forecast period with its place, temperature, icon, rain amount and epoch-millis
 * bounds, and derives dates, an interval and an umbrella flag from them.
 */
package ru.lorvaria.notyweather.model

import java.io.Serializable
import org.joda.time.LocalDate
import org.joda.time.Interval
import ru.lorvaria.notyweather.infrastructure.daytime.toDateTime

data class Forecast(val coordinates: Coordinates,
                    val temp: Double,
                    val icon: String,
                    val startTime: Long,
                    val endTime: Long,
                    val rainValue: Double) : Serializable {

    fun getStart() = startTime.toDateTime().toLocalDate()!!
    fun getEnd(): LocalDate = endTime.toDateTime().toLocalDate()!!
    /**
     * Joda throws if endTime is before startTime.
     */
    fun getInterval(): Interval = Interval(startTime, endTime)

    /**
     * The threshold is inclusive: 0.2 needs an umbrella, 0.19 does not.
     */
    fun needUmbrella(): Boolean = rainValue >= 0.2
}
