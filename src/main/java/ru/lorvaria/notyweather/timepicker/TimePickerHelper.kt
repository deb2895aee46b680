/*
 * Shows a 24-hour time picker dialog and returns the chosen time as a Single. A PublishSubject
 * links the two: the dialog listener pushes an HourAndMinute into it, and the Single takes the
 * first item.
 */
package ru.lorvaria.notyweather.timepicker

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

import io.reactivex.subjects.PublishSubject
import io.reactivex.Single

import org.joda.time.DateTime

import ru.lorvaria.notyweather.model.HourAndMinute

class TimePickerHelper {

    companion object {

        /**
         * The dialog opens at the current local time.
         */
        fun pickTime(context: Context): Single<HourAndMinute> = DateTime.now()
            .toLocalTime()
            .let { Pair(it.hourOfDay, it.minuteOfHour) }
            .let { showDialog(context, it.first, it.second) }

        fun showDialog(
            context: Context,
            hour: Int,
            minute: Int
        ): Single<HourAndMinute> = PublishSubject.create<HourAndMinute>().let {
            TimeSetListenerAdapter(createCallback(it))
                .let { TimePickerDialog(context, it, hour, minute, true) }
                .apply { show() }
            // Callers must subscribe before the user confirms, because a PublishSubject does not
            // replay earlier items. The subject is not completed here, so the Single stays pending
            // until a time is set.
            it.firstOrError()
        }

        private fun createCallback(subject: PublishSubject<HourAndMinute>): (
            TimePicker,
            Int,
            Int
        ) -> Unit {
            return { _: TimePicker, hour: Int, minute: Int -> subject.onNext(HourAndMinute(hour, minute)) }
        }

    }

}
