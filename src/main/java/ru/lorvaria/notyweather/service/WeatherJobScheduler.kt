/*
 * Schedules the next forecast fetch, choosing the mechanism by API level. From API 21 it uses a
 * JobScheduler job that runs WeatherJobService once any network is available. Below 21 it sets an
 * RTC_WAKEUP alarm that starts WeatherIntentService. scheduleAt and scheduleEverydayRequest turn a
 * time of day into a millisecond delay for schedule.
 */
package ru.lorvaria.notyweather.service

import android.app.AlarmManager
import android.app.PendingIntent
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import javax.inject.Inject
import org.joda.time.DateTime
import org.joda.time.LocalTime
import ru.lorvaria.notyweather.infrastructure.GlobalStorage

class WeatherJobScheduler @Inject constructor(
        private val context: Context,
        private val storage: GlobalStorage) {

    /**
     * The same id serves as the job id and as the alarm's PendingIntent request code, so each new
     * schedule replaces the pending one instead of adding another.
     */
    private val jobId = 123321
    private val jobScheduler get() = context.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val alarmManager get() = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager

    private fun scheduleJob(delay: Long) {
        val service = ComponentName(context, WeatherJobService::class.java)
        jobScheduler.schedule(JobInfo.Builder(jobId, service)
                .setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY)
                .setMinimumLatency(delay)
                .build())
    }

    private fun scheduleAlarm(delay: Long) {
        val pIntent = Intent(context, WeatherIntentService::class.java)
                .let { PendingIntent.getService(context, jobId, it, PendingIntent.FLAG_UPDATE_CURRENT) }

        // The delay is added to the current wall-clock time, and the alarm can wake the device.
        alarmManager.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + delay, pIntent)
    }

    fun scheduleEverydayRequest() {
        scheduleAt(storage.everydayRequestTime.time)
    }

    fun schedule(delay: Long) =
        if (Build.VERSION.SDK_INT >= 21) {
            scheduleJob(delay)
        } else {
            scheduleAlarm(delay)
        }

    fun scheduleAt(time: LocalTime) {
        val now = DateTime.now()
        var nextRun = now.withTime(time)

        // the requested time has already passed today, so run it on the next day
        if (nextRun.compareTo(now) < 0) {
            nextRun = nextRun.plusDays(1)
        }

        // Example: at 22:00 with a time of 08:00, nextRun becomes 08:00 the next day and the delay
        // is 10 hours, or 36,000,000 ms.
        schedule(nextRun.millis - now.millis)
    }
}
