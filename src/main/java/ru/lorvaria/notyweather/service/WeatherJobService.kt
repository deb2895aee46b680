/*
 * JobScheduler counterpart of WeatherIntentService. The job injects its dependencies and skips the
 * work when notifications are disabled. Otherwise it fetches forecasts on the io scheduler without
 * blocking. On success it posts a rain or sun notification and schedules the next daily run. On
 * either success or error, doFinally reports the job finished without asking for a retry.
 */
package ru.lorvaria.notyweather.service

import android.app.job.JobParameters
import android.app.job.JobService
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.lorvaria.notyweather.NotyApp
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.infrastructure.ErrorLogger
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.getNotificationText
import ru.lorvaria.notyweather.repository.WeatherRepository

class WeatherJobService : JobService() {

    @Inject lateinit var weatherService: WeatherRepository
    @Inject lateinit var notificationsSender: NotificationsSender
    @Inject lateinit var storage: GlobalStorage

    @Inject lateinit var weatherScheduler: WeatherJobScheduler

    override fun onStartJob(parameters: JobParameters?): Boolean {
        // A null parameters object cannot be passed to jobFinished, so returning false declares
        // the job done at once.
        parameters ?: return false
        NotyApp.component.inject(this)
        if (!storage.notificatinsEnabled) {
            return false
        }

        weatherService.fetchForecasts()
                .subscribeOn(Schedulers.io())
                .doFinally { jobFinished(parameters, false) }
                .subscribe({ showForecast(it) }, ErrorLogger)

        // True keeps the job open while the fetch completes asynchronously; jobFinished closes it.
        return true
    }

    /**
     * Returning true asks the system to retry the job if it is stopped before jobFinished is
     * called.
     */
    override fun onStopJob(parameters: JobParameters?): Boolean {
        return true
    }

    private fun showForecast(forecasts: Forecasts) {
        val notificationText = forecasts.getNotificationText(this)
        val iconRes = when {
            forecasts.needUmbrella() -> R.drawable.ic_rain_notification
            else -> R.drawable.ic_sun_notification
        }
        notificationsSender.sendNotification(notificationText, iconRes)

        weatherScheduler.scheduleEverydayRequest()
    }
}
