/*
 * Wraps a Kotlin lambda as a TimePickerDialog listener and passes the picker, hour and minute
 * through unchanged.
 */
package ru.lorvaria.notyweather.timepicker

import android.app.TimePickerDialog
import android.widget.TimePicker

internal class TimeSetListenerAdapter(private val callback: (TimePicker, Int, Int) -> Unit) :
    TimePickerDialog.OnTimeSetListener {
    override fun onTimeSet(view: TimePicker, hourOfDay: Int, minute: Int) {
        callback(view, hourOfDay, minute)
    }
}
