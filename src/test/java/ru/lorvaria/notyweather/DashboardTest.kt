/*
 * Robolectric tests of the dashboard against a local TestServer that answers the weather,
 * forecast, geocode and icon requests. Each test seeds GlobalStorage, builds DashboardActivity and
 * waits with awaitMain until a condition holds. It then checks the shown text, the request paths
 * the server logged, and what storage kept. The tests also cover the repository's day-and-distance
 * weather cache, the city-name fallback, forecast merging by time, and the day summary built by
 * getNotificationText.
 */
package ru.lorvaria.notyweather

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.support.v4.widget.SwipeRefreshLayout
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.tbruyelle.rxpermissions2.RxPermissions
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.lorvaria.notyweather.TestServer.Companion.awaitMain
import ru.lorvaria.notyweather.TestServer.Companion.forecastJson
import ru.lorvaria.notyweather.TestServer.Companion.geocodeJson
import ru.lorvaria.notyweather.TestServer.Companion.setDeviceLocation
import ru.lorvaria.notyweather.TestServer.Companion.weatherJson
import ru.lorvaria.notyweather.activity.DashboardActivity
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.Forecast
import ru.lorvaria.notyweather.model.Forecasts
import ru.lorvaria.notyweather.model.getNotificationText
import java.io.ByteArrayOutputStream
import java.io.ObjectOutputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.temporal.ChronoUnit

@RunWith(RobolectricTestRunner::class)
class DashboardTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * A second GlobalStorage over the application context; the assertions read values the app
     * wrote through its own instance, so both see the same stored data.
     */
    private val storage = GlobalStorage(app)
    private val server = TestServer()
    /**
     * Midnight of the current day; hours() places items relative to it, so each item's day and
     * part of day are the same whenever the test runs.
     */
    private val today = DateTime.now().withTimeAtStartOfDay()

    @After
    fun tearDown() = server.close()

    private fun start() = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()

    private fun DashboardActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * Builds a 5 °C item spanning from and to hours after midnight with the given rain; for
     * example, hours(6, 9, 0.2) covers 06:00 to 09:00 today with 0.2 mm.
     */
    private fun hours(from: Int, to: Int, rain: Double) =
        Forecast(Coordinates(55.75, 37.61), 5.0, "10d", today.plusHours(from).millis, today.plusHours(to).millis, rain)

    @Test
    fun firstLocationIsTheDevicesWhenGranted() {
        // Permission is granted and a last device location is set before start, so the first
        // location comes from the device and is saved.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setDeviceLocation(55.76, 37.62)
        val dashboard = start()
        assertTrue(awaitMain { dashboard.text(R.id.weather_city) == "Москва" && server.requests("/forecast").isNotEmpty() })
        assertEquals(Coordinates(55.76, 37.62), storage.userCoordinates)
        // The device's lat and lon appear in the weather query exactly as given, with no rounding.
        assertTrue(server.requests("/weather")[0].path!!.startsWith("/weather?lat=55.76&lon=37.62&"))
    }

    @Test
    fun nothingIsSavedWhenDeniedOrWithoutALastLocation() {
        val dashboard = start()
        // the system was asked, and the user says no
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(app).nextStartedActivity.action)
        // RxPermissions receives the system's answer through its headless fragment, so the denial
        // is fed to that fragment directly.
        val fragment = dashboard.fragmentManager.findFragmentByTag("RxPermissions") as RxPermissions.PermissionsFragment
        fragment.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        // Idling lets the denial's subscribers run before storage is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Coordinates(0.0, 0.0), storage.userCoordinates)

        // Permission is now granted but no device location was set, so this start must also leave
        // the default point.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        start()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(Coordinates(0.0, 0.0), storage.userCoordinates)
    }

    @Test
    fun currentWeatherIsFetchedShownAndCachedForTheDayNearby() {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        val dashboard = start()
        assertTrue(awaitMain { dashboard.text(R.id.weather_city) == "Москва" })
        // The server's 21.36 is shown rounded to one decimal, as 21.4 with the unit.
        assertEquals("21.4 °C", dashboard.text(R.id.weather_temp))
        assertEquals("Обновлено в " + DateTime(storage.lastWeather.timestamp).toString("HH:mm"), dashboard.text(R.id.weather_time))
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.toolbar_placeholder).visibility)
        // The weather query carries lat, lon, the key the build uses and metric units, in that
        // order.
        assertTrue(server.requests("/weather")[0].path!!.contains("lat=55.75&lon=37.61&appid=local-key&units=metric"))
        // The geocoder gets latlng as "lat,lon" with the comma URL-encoded as %2C.
        assertTrue(server.requests("/json")[0].path!!.startsWith("/json?latlng=55.75%2C37.61"))
        // The icon for the weather's icon code is loaded after the text appears, so it needs its
        // own wait.
        assertTrue(awaitMain { server.requests("/01d.png").isNotEmpty() })
        assertEquals("Москва", storage.cityName)

        val repository = dashboard.presenter.weatherService
        assertEquals(21.36, repository.getCachedWeather()!!.temp, 0.0)
        // The cache hit or miss depends on how far the saved point has moved from where the
        // weather was fetched. The limit lies between these two offsets: 0.17° of latitude still
        // hits, 0.19° misses.
        storage.userCoordinates = Coordinates(55.75 + 0.17, 37.61) // about 19 km
        assertNotNull(repository.getCachedWeather())
        storage.userCoordinates = Coordinates(55.75 + 0.19, 37.61) // about 21 km
        assertNull(repository.getCachedWeather())
        storage.userCoordinates = Coordinates(55.75, 37.61)
        // With the point back in range, a timestamp one day old also makes the cache miss, so
        // cached weather counts only for the same day.
        storage.lastWeather = storage.lastWeather.copy(timestamp = DateTime.now().minusDays(1).millis)
        assertNull(repository.getCachedWeather())
    }

    @Test
    fun cityNameFallsBackToTheWeatherName() {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        val repository = start().presenter.weatherService
        // With no geocode results, the city name falls back to the station name from the weather
        // response.
        server.geocode = """{"status":"ZERO_RESULTS","results":[]}"""
        assertEquals("Станция", repository.getCityName(Coordinates(1.0, 2.0)).blockingFirst())
        // When the geocoder returns names, the first name given to geocodeJson is the one used.
        server.geocode = geocodeJson("Химки", "Москва")
        assertEquals("Химки", repository.getCityName(Coordinates(1.0, 2.0)).blockingFirst())
    }

    @Test
    fun forecastIsFetchedMergedAndListedByDay() {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        val tomorrow = today.plusDays(1)
        // Items at 03:00 and 06:00 today with 0 and 1.5 mm, and at noon tomorrow with 0.4 mm. Each
        // item is shown as the three hours ending at its time, so the 03:00 item reads 00:00 -
        // 03:00.
        server.forecast = forecastJson(today.plusHours(3).millis to 0.0, today.plusHours(6).millis to 1.5, tomorrow.plusHours(12).millis to 0.4)
        val dashboard = start()
        val todayItems = dashboard.findViewById<LinearLayout>(R.id.today_forecast_items)
        assertTrue(awaitMain { todayItems.childCount > 0 })
        // cnt is the number of 3-hour items up to the end of tomorrow: the whole hours from now
        // until midnight after tomorrow, divided by 3, plus one. At 10:30 that is 37 hours, 37 / 3
        // = 12, so cnt=13.
        val hours = ChronoUnit.HOURS.between(LocalDateTime.now(), LocalDate.now().plusDays(2).atStartOfDay())
        assertTrue(server.requests("/forecast")[0].path!!.contains("&cnt=${hours / 3 + 1}&"))

        // two items with a divider between them, then tomorrow's one
        assertEquals(3, todayItems.childCount)
        assertEquals("00:00 - 03:00", todayItems.getChildAt(0).findViewById<TextView>(R.id.forecast_time).text)
        assertEquals("Без осадков", todayItems.getChildAt(0).findViewById<TextView>(R.id.forecast_rain_description).text)
        // Child 2 is the second item, because child 1 is the divider between items.
        assertEquals("Осадки 1.5 мм", todayItems.getChildAt(2).findViewById<TextView>(R.id.forecast_rain_description).text)
        assertEquals("5.0 °C", todayItems.getChildAt(2).findViewById<TextView>(R.id.forecast_temp).text)
        assertEquals(1, dashboard.findViewById<LinearLayout>(R.id.tomorrow_forecast_items).childCount)
        assertEquals("Сегодня будут осадки: утром и ночью", dashboard.text(R.id.forecast_description))
        // lastForecast keeps the items split into a today list and a tomorrow list; together they
        // hold all three.
        assertEquals(3, storage.lastForecast.lists.let { it.first.size + it.second.size })
        // Writing lastForecast to a throwaway stream throws NotSerializableException if any object
        // it holds is not Serializable.
        ObjectOutputStream(ByteArrayOutputStream()).writeObject(storage.lastForecast)

        // without tomorrow's items, its part is hidden
        dashboard.showForecasts(Forecasts(arrayListOf(hours(6, 9, 0.0))))
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tomorrow_forecast_label).visibility)
        assertEquals(View.GONE, dashboard.findViewById<View>(R.id.tomorrow_forecast_items).visibility)

        // merge: today's still running items stay unless replaced by start; ended ones go
        val now = DateTime.now()
        // These items are placed relative to now, not midnight: ended runs from -4 h to -1 h,
        // running from -1 h to +2 h, and replaced and added from +1 h to +4 h.
        fun item(startHours: Int, rain: Double) =
            Forecast(Coordinates(55.75, 37.61), 5.0, "10d", now.plusHours(startHours).millis, now.plusHours(startHours + 3).millis, rain)
        val ended = item(-4, 0.0)
        val running = item(-1, 0.0)
        val replaced = item(1, 0.0)
        val added = item(1, 2.0)
        val merged = Forecasts(arrayListOf(ended, running, replaced)) + listOf(added)
        // The expected result is running followed by added; replaced loses its slot to added,
        // which has the same start, and ended is dropped.
        assertEquals(listOf(running, added), (merged.lists.first + merged.lists.second).distinct())
    }

    @Test
    fun refreshControlsReloadWeatherAndPullReloadsForecast() {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        val dashboard = start()
        // Waits for both initial loads, so the request counts below start from a known state.
        assertTrue(awaitMain { dashboard.text(R.id.weather_city) == "Москва" && server.requests("/forecast").size == 1 })
        for (id in listOf(R.id.weather_refresh, R.id.weather_placeholder_refresh)) {
            val before = server.requests("/weather").size
            val control = dashboard.findViewById<View>(id)
            control.performClick()
            assertNotNull(control.animation) // spins while loading
            // Each control must cause exactly one more weather request and clear its spin
            // animation once the load ends.
            assertTrue(awaitMain { server.requests("/weather").size == before + 1 && control.animation == null })
        }
        // SwipeRefreshLayout has no public way to fire its listener, so the private mListener
        // field is read by reflection and called as a pull would call it.
        val pull = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (pull.get(dashboard.findViewById(R.id.refresh_layout)) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        // The pull reloads the forecast, which makes the second /forecast request.
        assertTrue(awaitMain { server.requests("/forecast").size == 2 })
    }

    @Test
    fun daySummaryNamesTheRainyPartsOfToday() {
        fun summary(vararg items: Forecast) = Forecasts(arrayListOf(*items)).getNotificationText(app)
        val night = hours(0, 3, 0.5)
        val morning = hours(6, 9, 0.2)
        val noon = hours(12, 15, 1.0)
        val evening = hours(18, 21, 3.0)
        // 0.1 mm in the morning counts as no rain while 0.2 mm counts, so the rain threshold lies
        // between those two amounts.
        assertEquals("Сегодня без осадков", summary(hours(6, 9, 0.1)))
        assertEquals("Сегодня будут осадки: утром", summary(morning))
        assertEquals("Сегодня будут осадки: утром и днём", summary(morning, noon))
        // An extra item from 05:00 to 08:00 with 0.4 mm adds no new part, so each part of the day
        // is named once.
        assertEquals("Сегодня будут осадки: утром и днём", summary(morning, hours(5, 8, 0.4), noon))
        // Two parts are joined with a conjunction and three with commas.
        assertEquals("Сегодня будут осадки: утром, днём, вечером", summary(morning, noon, evening))
        // Rain in all four parts gives a separate whole-day phrase instead of a list.
        assertEquals("Сегодня весь день будут осадки", summary(night, morning, noon, evening))
    }
}
