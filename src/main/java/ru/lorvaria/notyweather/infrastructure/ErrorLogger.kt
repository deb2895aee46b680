/*
 * Logs a Throwable at error level; as a function object it fits any (Throwable) -> Unit parameter.
 */
package ru.lorvaria.notyweather.infrastructure

import android.util.Log

object ErrorLogger : Function1<Throwable, Unit> {

    fun logError(error: Throwable) {
        Log.e("ErrorsLogger", "rx error", error)
    }

    override fun invoke(error: Throwable) {
        logError(error)
    }

}
