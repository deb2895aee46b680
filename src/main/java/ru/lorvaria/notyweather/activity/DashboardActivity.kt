/*
 * Shows the current weather and a two-day forecast, and sends every load request to the injected
 * presenter, which answers through the ForecastView methods below. onStart asks for the location
 * and onResume shows cached data. The two refresh buttons reload the current weather, while
 * pull-to-refresh reloads the forecast. Each showForecasts call rebuilds both forecast containers
 * from scratch. The banner ad is created in onCreate and follows the activity's pause, resume and
 * destroy callbacks.
 */
package ru.lorvaria.notyweather.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bumptech.glide.Glide
import com.google.android.gms.ads.AdRequest

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_dashboard.*

import org.joda.time.format.DateTimeFormat

import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.infrastructure.daytime.formatInterval
import ru.lorvaria.notyweather.infrastructure.daytime.setVisible
import ru.lorvaria.notyweather.model.Forecast
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.Weather
import ru.lorvaria.notyweather.model.getNotificationText
import ru.lorvaria.notyweather.mvp.MainPresenter
import ru.lorvaria.notyweather.view.ForecastView

class DashboardActivity : BaseActivity(), ForecastView {

    companion object {
        /**
         * Shared formatter that prints the last-update time on a 24-hour clock, so a timestamp at
         * 9:05 pm shows as "21:05".
         */
        private val timeFormat = DateTimeFormat.forPattern("HH:mm")

        fun createIntent(context: Context): Intent {
            return Intent(context, DashboardActivity::class.java)
        }
    }

    /**
     * Lifecycle callbacks and click listeners call this, so it must be injected before onStart
     * runs; a lateinit property read before assignment throws.
     */
    @Inject
    lateinit var presenter: MainPresenter

    /**
     * One animation instance is shared by both refresh buttons; setRefreshing starts and clears it
     * on each of them.
     */
    private lateinit var rotationAnimation: Animation

    private lateinit var inflater: LayoutInflater

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_dashboard)
        setSupportActionBar(toolbar)
        // Lets the window draw outside the screen's normal limits, including behind the system
        // bars.
        window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)

        // Both buttons reload the current weather: one sits in the placeholder toolbar and one in
        // the weather toolbar, and only one of these toolbars is visible at a time.
        weather_refresh.setOnClickListener { presenter.loadWeather() }
        weather_placeholder_refresh.setOnClickListener { presenter.loadWeather() }
        // Pull-to-refresh reloads the forecast, not the current weather, and setLoading drives its
        // spinner.
        refresh_layout.setOnRefreshListener { presenter.loadForecast() }
        refresh_layout.setColorSchemeColors(
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.colorPrimaryDark)
        )

        rotationAnimation = AnimationUtils.loadAnimation(this, R.anim.rotate)
        // fillAfter keeps the button at the animation's final frame, so setRefreshing must clear
        // the animation and reset the rotation explicitly.
        rotationAnimation.fillAfter = true

        inflater = LayoutInflater.from(this)

        setupAds()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.main_menu, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onDestroy() {
        super.onDestroy()
        ad_view.destroy()
    }

    /**
     * Handled ids return true. Other ids, including a null item, go to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when(item?.itemId) {
            R.id.menu_settings -> SettingsActivity.createIntent(this).startIntent()
            R.id.menu_about -> AboutActivity.createIntent(this).startIntent()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun onPause() {
        super.onPause()
        ad_view.pause()
    }

    override fun onResume() {
        super.onResume()
        // Cached data is shown again on every resume, for example when returning from settings.
        presenter.loadCachedData()
        ad_view.resume()
    }

    override fun onStart() {
        super.onStart()
        presenter.requestLocation(this)
    }

    private fun setupAds() {
        ad_view.setVisible(true)
        ad_view.loadAd(AdRequest.Builder().build())
    }

    override fun showForecasts(forecasts: Forecasts) {
        forecast_description.text = forecasts.getNotificationText(this)

        // Clearing first keeps repeated calls from appending duplicate rows.
        clearForecasts()

        // Dividers go only between rows: three forecasts give item, divider, item, divider, item
        // (five views), and an empty list adds nothing.
        val addForecasts = { data: List<Forecast>, container: LinearLayout ->
            for ((index, forecast) in data.withIndex()) {
                container.addView(createForecastItem(forecast, container))
                if (index < data.size - 1) {
                    container.addView(createDivider(container))
                }
            }
        }

        // Takes the first two entries of forecasts.lists as today's and the next day's forecasts.
        val (todayForecast, nextDayForecast) = forecasts.lists
        addForecasts(todayForecast, today_forecast_items)
        addForecasts(nextDayForecast, tomorrow_forecast_items)
        // The whole tomorrow section, label included, is hidden when there are no next-day
        // entries; the today section stays visible.
        tomorrow_forecast_label.setVisible(nextDayForecast.isNotEmpty())
        tomorrow_forecast_items.setVisible(nextDayForecast.isNotEmpty())
    }

    override fun showWeather(weather: Weather) {
        // The first weather received swaps the placeholder toolbar for the weather toolbar.
        setPlaceholderVisible(false)
        weather_temp.text = getString(R.string.dashboard_temp_format, formatTemp(weather.temp))
        weather_time.text = getString(R.string.dashboard_last_update, timeFormat.print(weather.timestamp))
        weather_city.text = weather.city
        loadIcon(weather_icon, weather.icon)
    }

    /**
     * Keeps the two toolbars mutually exclusive: one is shown exactly when the other is hidden.
     */
    fun setPlaceholderVisible(visible: Boolean) {
        toolbar_placeholder.setVisible(visible)
        toolbar_weather.setVisible(!visible)
    }

    override fun setRefreshing(refreshing: Boolean) {
        // Both buttons spin together, so the visible one animates whichever toolbar is showing.
        if (refreshing) {
            weather_refresh.startAnimation(rotationAnimation)
            weather_placeholder_refresh.startAnimation(rotationAnimation)
        } else {
            weather_refresh.clearAnimation()
            weather_refresh.rotation = 0f
            weather_placeholder_refresh.clearAnimation()
            weather_placeholder_refresh.rotation = 0f
        }
    }

    /**
     * Controls only the swipe spinner; the refresh-button animation is handled separately by
     * setRefreshing.
     */
    override fun setLoading(loading: Boolean) {
        refresh_layout.isRefreshing = loading
    }

    fun clearForecasts() {
        today_forecast_items.removeAllViews()
        tomorrow_forecast_items.removeAllViews()
    }

    private fun createForecastItem(forecast: Forecast, parent: ViewGroup): View {
        // attachToRoot is false because the caller adds the view itself, placing it between
        // dividers.
        val view       = inflater.inflate(R.layout.item_forecast, parent, false)
        val icon       = view.findViewById<ImageView>(R.id.forecast_icon)
        loadIcon(icon, forecast.icon)
        val temp       = view.findViewById<TextView>(R.id.forecast_temp)
        temp.text = getString(R.string.dashboard_temp_format, formatTemp(forecast.temp))
        val time       = view.findViewById<TextView>(R.id.forecast_time)
        time.text = forecast.getInterval().formatInterval()
        val rainLabel  = view.findViewById<TextView>(R.id.forecast_rain_description)
        // Only exactly 0.0 counts as no rain; any other value is shown to one decimal, so 1.24
        // prints as "1.2".
        rainLabel.text = if (forecast.rainValue == 0.0) {
            getString(R.string.dashboard_no_expect_precipitation)
        } else {
            getString(R.string.dashboard_expect_precipitation_mm, formatTemp(forecast.rainValue))
        }
        return view
    }

    private fun createDivider(parent: ViewGroup): View {
        return inflater.inflate(R.layout.divider_left_margin, parent, false)
    }

    /**
     * The base URL comes from the "notyweather.iconUrl" system property or the default, and it is
     * joined to the name without a separator, so an icon "abc" loads base + "abc.png". The base
     * therefore needs its trailing slash.
     */
    private fun loadIcon(imageView: ImageView, iconName: String) {
        Glide.with(imageView)
                .load(System.getProperty("notyweather.iconUrl", "https://openweathermap.org/img/w/") + "$iconName.png")
                .into(imageView)
    }

    /**
     * One decimal using the default locale, so 21.46 becomes "21.5", and some locales use a comma.
     */
    private fun formatTemp(temp: Double): String {
        return "%.1f".format(temp)
    }

}
