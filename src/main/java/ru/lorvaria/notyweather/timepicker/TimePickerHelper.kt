package ru.lorvaria.notyweather.timepicker

import android.app.TimePickerDialog
import android.content.Context
import android.widget.TimePicker

import b.a.i.a_2
import io.reactivex.Single

import org.a.a.b_2

import ru.lorvaria.notyweather.model.HourAndMinute

class TimePickerHelper {

    companion object {

        fun pickTime(context: Context): Single<HourAndMinute> = b_2.E_()
            .c()
            .let { Pair(it.d(), it.e()) }
            .let { showDialog(context, it.first, it.second) }

        /**
         * The dialog opens in 24-hour mode, and only the first picked time is emitted.
         */
        fun showDialog(
            context: Context,
            hour: Int,
            minute: Int
        ): Single<HourAndMinute> = a_2.create<HourAndMinute>().let {
            TimeSetListenerAdapter(createCallback(it))
                .let { TimePickerDialog(context, it, hour, minute, true) }
                .apply { show() }
            // Cancelling the dialog never calls onTimeSet, so nothing is emitted in that case.
            it.firstOrError()
        }

        private fun createCallback(subject: a_2<HourAndMinute>): (
            TimePicker,
            Int,
            Int
        ) -> Unit {
            return { _: TimePicker, hour: Int, minute: Int -> subject.onNext(HourAndMinute(hour, minute)) }
        }

    }

}
