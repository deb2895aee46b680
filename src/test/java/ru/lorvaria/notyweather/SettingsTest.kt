/*
 * Robolectric tests of the settings screen and the map picker it opens. They cover opening from
 * the dashboard menu, showing the city, picking a point, toggling notifications and choosing the
 * daily time. The city is geocoded and stored only when the stored name is empty; a stored name is
 * shown with no request. MapActivity answers RESULT_OK with latitude and longitude extras taken
 * from a tapped point or else the device location, and RESULT_CANCELED when it has neither or on
 * back.
 */
package ru.lorvaria.notyweather

import android.Manifest
import android.app.Activity
import android.app.TimePickerDialog
import android.app.job.JobScheduler
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.google.android.gms.maps.model.LatLng
import com.tbruyelle.rxpermissions2.RxPermissions
import org.joda.time.DateTime
import org.joda.time.LocalTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import ru.lorvaria.notyweather.TestServer.Companion.awaitMain
import ru.lorvaria.notyweather.TestServer.Companion.geocodeJson
import ru.lorvaria.notyweather.TestServer.Companion.setDeviceLocation
import ru.lorvaria.notyweather.activity.DashboardActivity
import ru.lorvaria.notyweather.activity.MapActivity
import ru.lorvaria.notyweather.activity.SettingsActivity
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.HourAndMinute
import ru.lorvaria.notyweather.service.WeatherJobScheduler

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = GlobalStorage(app)
    private val server = TestServer()
    private val jobScheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler

    @After
    fun tearDown() = server.close()

    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Idles the main looper after setup, so permission and location callbacks have run before the
     * test reads the map.
     */
    private fun map(): MapActivity = Robolectric.buildActivity(MapActivity::class.java).setup().get().also { idle() }

    /** Milliseconds until the pending daily job may run. */
    private fun pendingDelay() = jobScheduler.allPendingJobs.single().minLatencyMillis

    @Test
    fun settingsOpenFromTheMenuAndShowTheCity() {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java).setup().get()
        shadowOf(dashboard).clickMenuItem(R.id.menu_settings)
        assertEquals(SettingsActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        // none saved yet: geocoded from the saved point, stored and shown
        storage.cityName = ""
        val first = settings()
        assertTrue(awaitMain { first.text(R.id.city) == "Москва" })
        assertEquals("Москва", storage.cityName)
        // With no time saved, the daily time shows the 07:00 default.
        assertEquals("07:00", first.text(R.id.time))

        storage.cityName = "Тверь"
        val before = server.requests.size
        assertEquals("Тверь", settings().text(R.id.city))
        // The unchanged request count shows that a stored city name is displayed without
        // geocoding.
        assertEquals(before, server.requests.size)
    }

    @Test
    fun pointPickedOnTheMapBecomesTheUsersPlace() {
        storage.cityName = "Тверь"
        val settings = settings()
        // Clicking the city row starts MapActivity for a result with request code 556, which
        // receiveResult answers below.
        settings.findViewById<View>(R.id.city_container).performClick()
        val request = shadowOf(settings).nextStartedActivityForResult
        assertEquals(MapActivity::class.java.name, request.intent.component!!.className)
        assertEquals(556, request.requestCode)

        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        setDeviceLocation(59.93, 30.33)
        val map = map()
        // With permission granted, the map enables the my-location layer and its button.
        assertTrue(map.map.isMyLocationEnabled && map.map.uiSettings.isMyLocationButtonEnabled)

        // accept without a tap: the device's point
        shadowOf(map).clickMenuItem(R.id.accept)
        assertEquals(Activity.RESULT_OK, shadowOf(map).resultCode)
        // The latitude extra holds the device's 59.93, since no point was tapped.
        assertEquals(59.93, shadowOf(map).resultIntent.getDoubleExtra("latitude", 0.0), 0.0)

        // a tap puts the only marker there and moves the camera to it; accept returns it
        val tapped = map()
        tapped.map.tap(LatLng(56.0, 36.0))
        // The second tap replaces the first, leaving one marker at 55.0, 37.0 with the camera on
        // it.
        tapped.map.tap(LatLng(55.0, 37.0))
        assertEquals(55.0, tapped.map.markers.single().position.latitude, 0.0)
        assertEquals(37.0, tapped.map.cameraTarget.longitude, 0.0)
        shadowOf(tapped).clickMenuItem(R.id.accept)
        val result = shadowOf(tapped).resultIntent

        // back in settings, the point is saved and its city shown
        server.geocode = geocodeJson("Калуга")
        // Delivers the map's result intent to the settings screen under the original request.
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertTrue(awaitMain { settings.text(R.id.city) == "Калуга" })
        assertEquals(Coordinates(55.0, 37.0), storage.userCoordinates)
        // The geocode query uses the new point, written with one decimal and the encoded comma.
        assertTrue(server.requests("/json?latlng=55.0%2C37.0").isNotEmpty())
    }

    @Test
    fun mapWithoutPermissionOrPointCancels() {
        val map = map()
        val fragment = map.fragmentManager.findFragmentByTag("RxPermissions") as RxPermissions.PermissionsFragment
        // The denial is fed straight to the RxPermissions fragment; it shows a toast and leaves
        // the my-location layer off.
        fragment.onRequestPermissionsResult(42, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals("Нет доступа к местоположению", ShadowToast.getTextOfLatestToast())
        assertTrue(!map.map.isMyLocationEnabled)
        // Accepting with neither a tap nor a device point cancels.
        shadowOf(map).clickMenuItem(R.id.accept)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(map).resultCode)

        val back = map()
        back.map.tap(LatLng(55.0, 37.0))
        // Back cancels even after a tap, and the activity finishes.
        back.onBackPressed()
        assertEquals(Activity.RESULT_CANCELED, shadowOf(back).resultCode)
        assertTrue(back.isFinishing)
    }

    @Test
    fun notificationsSwitchSavesShowsAndReschedules() {
        val settings = settings()
        // The first click turns notifications on and shows the time row and its divider.
        settings.findViewById<View>(R.id.notifications_switch).performClick()
        assertTrue(storage.notificatinsEnabled)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.update_time_container).visibility)
        assertEquals(View.VISIBLE, settings.findViewById<View>(R.id.bottom_divider).visibility)
        // Jobs are cleared so the single pending job counted below can only come from the second
        // click.
        jobScheduler.cancelAll()
        settings.findViewById<View>(R.id.notifications_switch).performClick()
        assertTrue(!storage.notificatinsEnabled)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.update_time_container).visibility)
        assertEquals(View.GONE, settings.findViewById<View>(R.id.bottom_divider).visibility)
        assertEquals(1, jobScheduler.allPendingJobs.size)
    }

    @Test
    fun pickedTimeIsSavedShownAndScheduled() {
        val settings = settings()
        settings.findViewById<View>(R.id.update_time_container).performClick()
        val cancelled = ShadowDialog.getLatestDialog() as TimePickerDialog
        val now = LocalTime.now()
        val preset = LocalTime(shadowOf(cancelled).hourOfDay, shadowOf(cancelled).minute)
        // The picker opens at the current time in 24-hour view. The second condition accepts a
        // preset one minute before now, for when the minute turned between opening the dialog and
        // reading now.
        assertTrue(preset == now.withSecondOfMinute(0).withMillisOfSecond(0) || preset.plusMinutes(1).minuteOfHour == now.minuteOfHour)
        assertTrue(shadowOf(cancelled).is24HourView)
        cancelled.cancel()
        idle()
        // Cancelling leaves the saved time at the 07:00 default.
        assertEquals(HourAndMinute(7, 0), storage.everydayRequestTime)

        settings.findViewById<View>(R.id.update_time_container).performClick()
        val dialog = ShadowDialog.getLatestDialog() as TimePickerDialog
        val picked = now.plusHours(2)
        // updateTime sets the picker as a user choice would; the positive button then saves and
        // schedules.
        dialog.updateTime(picked.hourOfDay, picked.minuteOfHour)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(HourAndMinute(picked.hourOfDay, picked.minuteOfHour), storage.everydayRequestTime)
        assertEquals(picked.toString("HH:mm"), settings.text(R.id.time))
        // Two hours minus what has already passed of the current minute. At 10:15:20.500, a pick
        // of 12:15 gives 7 200 000 − 20 500 = 7 179 500 ms.
        val expected = 2 * 3600_000L - now.secondOfMinute * 1000L - now.millisOfSecond
        assertTrue(Math.abs(pendingDelay() - expected) < 5_000)
    }

    @Test
    fun dailyJobRunsAtTheNextOccurrence() {
        val scheduler = WeatherJobScheduler(app, storage)
        val now = DateTime.now().withSecondOfMinute(0).withMillisOfSecond(0)
        // A time one hour in the past is scheduled for its next occurrence tomorrow, 23 hours
        // ahead, and never gets a negative delay.
        scheduler.scheduleAt(now.minusHours(1).toLocalTime())
        assertTrue(Math.abs(pendingDelay() - 23 * 3600_000L) < 61_000)
    }
}
