/*
 * Extension properties that fetch the dashboard layout's views by id from any Activity. Each
 * getter calls findViewById again on every access and caches nothing. Because of the !!, a read
 * throws NullPointerException when the view is absent, such as before setContentView or in an
 * Activity inflated from another layout. Code that reads the same view many times can keep it in a
 * local.
 */
package kotlinx.android.synthetic.main.activity_dashboard

import android.app.Activity
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.Toolbar
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.AdView
import ru.lorvaria.notyweather.R

/** The views of activity_dashboard that DashboardActivity reads. */
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
/**
 * refresh_layout is the pull-to-refresh container; DashboardTest reaches its listener through this
 * view to trigger a forecast reload.
 */
val Activity.refresh_layout: SwipeRefreshLayout get() = findViewById<SwipeRefreshLayout>(R.id.refresh_layout)!!
val Activity.toolbar_weather: View get() = findViewById<View>(R.id.toolbar_weather)!!
val Activity.toolbar_placeholder: View get() = findViewById<View>(R.id.toolbar_placeholder)!!
val Activity.weather_refresh: TextView get() = findViewById<TextView>(R.id.weather_refresh)!!
val Activity.weather_placeholder_refresh: TextView get() = findViewById<TextView>(R.id.weather_placeholder_refresh)!!
val Activity.weather_temp: TextView get() = findViewById<TextView>(R.id.weather_temp)!!
val Activity.weather_time: TextView get() = findViewById<TextView>(R.id.weather_time)!!
val Activity.weather_city: TextView get() = findViewById<TextView>(R.id.weather_city)!!
val Activity.weather_icon: ImageView get() = findViewById<ImageView>(R.id.weather_icon)!!
val Activity.forecast_description: TextView get() = findViewById<TextView>(R.id.forecast_description)!!
val Activity.today_forecast_items: LinearLayout get() = findViewById<LinearLayout>(R.id.today_forecast_items)!!
val Activity.tomorrow_forecast_label: TextView get() = findViewById<TextView>(R.id.tomorrow_forecast_label)!!
val Activity.tomorrow_forecast_items: LinearLayout get() = findViewById<LinearLayout>(R.id.tomorrow_forecast_items)!!
val Activity.ad_view: AdView get() = findViewById<AdView>(R.id.ad_view)!!
