/*
 * Activity with no visible work of its own: on creation it asks WeatherJobScheduler to run a
 * forecast fetch after a 100 ms delay, then closes itself.
 */
package ru.lorvaria.notyweather.service

import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import javax.inject.Inject
import ru.lorvaria.notyweather.NotyApp

class ForecastIntentHandler : AppCompatActivity() {

    @Inject lateinit var weatherJobServiceScheduler: WeatherJobScheduler

    override fun onCreate(savedInstanceState: Bundle?) {
        NotyApp.component.inject(this)
        weatherJobServiceScheduler.schedule(100)
        super.onCreate(savedInstanceState)
        finish()
    }
}
