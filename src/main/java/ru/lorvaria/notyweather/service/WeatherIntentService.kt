/*
 * Started by the alarm that WeatherJobScheduler sets below API 21. This IntentService injects its
 * dependencies and returns early when notifications are disabled. Otherwise it fetches forecasts
 * and blocks the worker thread until the fetch ends. On success it posts a notification and
 * schedules the next daily run. On error, ErrorLogger receives the error and no further run is
 * scheduled here.
 */
package ru.lorvaria.notyweather.service

import android.app.IntentService
import android.content.Intent
import android.os.Build
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.lorvaria.notyweather.NotyApp
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.infrastructure.ErrorLogger
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.getNotificationText
import ru.lorvaria.notyweather.repository.WeatherRepository

class WeatherIntentService : IntentService("WeatherIntentService") {

    @Inject lateinit var weatherService: WeatherRepository
    @Inject lateinit var notificationsSender: NotificationsSender
    @Inject lateinit var storage: GlobalStorage

    @Inject lateinit var weatherScheduler: WeatherJobScheduler

    override fun onHandleIntent(intent: Intent?) {
        NotyApp.component.inject(this)
        if (!storage.notificatinsEnabled) {
            return
        }

        // blockingSubscribe keeps onHandleIntent from returning before the fetch completes,
        // because the service stops as soon as that method returns.
        weatherService.fetchForecasts()
                .subscribeOn(Schedulers.io())
                .blockingSubscribe({ showForecast(it) }, ErrorLogger)
    }

    private fun showForecast(forecasts: Forecasts) {
        val notificationText = forecasts.getNotificationText(this)
        // From API 21 on, vector icons are used, and PNG variants below that; in each pair,
        // needUmbrella picks rain or sun.
        val iconRes = when {
            Build.VERSION.SDK_INT >= 21 && forecasts.needUmbrella() -> R.drawable.ic_rain_notification
            Build.VERSION.SDK_INT >= 21 -> R.drawable.ic_sun_notification
            forecasts.needUmbrella() -> R.drawable.rain_notification_png
            else -> R.drawable.sun_notification_png
        }
        notificationsSender.sendNotification(notificationText, iconRes)

        weatherScheduler.scheduleEverydayRequest()
    }
}
