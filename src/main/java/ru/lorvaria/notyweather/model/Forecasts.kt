/*
 * Wraps a nullable, serializable list of Forecast objects and answers date-based questions about
 * it against the current clock. A null list behaves like an empty one everywhere through orEmpty.
 * The lists, todayList and isEmpty results are recomputed on each access from DateTime.now(). The
 * plus operator builds a new instance and leaves this one unchanged.
 */
package ru.lorvaria.notyweather.model

import java.io.Serializable
import org.joda.time.DateTime
import org.joda.time.LocalDate
import ru.lorvaria.notyweather.infrastructure.daytime.toArrayList
import ru.lorvaria.notyweather.infrastructure.daytime.toDateTime

class Forecasts(
        private var forecasts: ArrayList<Forecast>?
) : Serializable {

    /**
     * A forecast whose start and end fall on different dates matches both dates.
     */
    private fun inDay(forecast: Forecast, date: LocalDate): Boolean {
        return (forecast.getStart() == date || forecast.getEnd() == date)
    }

    private fun inToday(forecast: Forecast): Boolean {
        val dateTime = DateTime.now()
        val today = dateTime.toLocalDate()
        // Also requires that the end time has not yet passed, so finished forecasts from earlier
        // today are dropped.
        return inDay(forecast, today) && (dateTime <= forecast.endTime.toDateTime())
    }

    /**
     * Uses inDay, so one forecast can appear in both the today and tomorrow lists.
     */
    val lists: Pair<List<Forecast>, List<Forecast>> get() {
        val today = DateTime.now().toLocalDate()
        val tomorrow = today.plusDays(1)
        val todayList = forecasts.orEmpty().filter { inDay(it, today) }
        val tomorrowList = forecasts.orEmpty().filter { inDay(it, tomorrow) }
        return todayList to tomorrowList
    }

    /**
     * Matches only by start date, unlike lists, which also matches by end date.
     */
    val todayList get() : List<Forecast> {
        val today = DateTime.now().toLocalDate()
        return forecasts.orEmpty().filter { it.startTime.toDateTime().toLocalDate() == today }
    }

    /**
     * True only when nothing touches today or tomorrow, even if the list holds forecasts for other
     * dates.
     */
    fun isEmpty(): Boolean = lists.let { (today, tomorrow) -> today.isEmpty() && tomorrow.isEmpty() }

    fun isNear(coordinates: Coordinates, meters: Int): Boolean {
        return forecasts.orEmpty().any { it.coordinates.isNear(coordinates, meters) }
    }

    fun needUmbrella(): Boolean {
        return todayList.any { it.needUmbrella() }
    }

    // Keeps today's still relevant forecasts whose start time is not replaced, then appends the added ones
    operator fun plus(add: List<Forecast>): Forecasts {
        // A hash set lets each existing forecast be checked against the added start times in
        // constant time.
        val addSet = add.map { it.startTime }.toHashSet()
        return forecasts
                .orEmpty()
                .asSequence()
                .filter { inToday(it) }
                .filter { it.startTime !in addSet }
                .plus(add)
                .toList()
                .toArrayList()
                .let(::Forecasts)
    }
}
