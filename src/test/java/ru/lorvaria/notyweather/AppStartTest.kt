/*
 * Robolectric test of the launch path. It checks that the application class is NotyApp, that the
 * splash starts DashboardActivity within 200 ms of main-looper time, and that the dashboard built
 * from that intent has a presenter with storage attached. The pending-job check then requires
 * exactly one job, with id 123321; any extra job or other id fails.
 */
package ru.lorvaria.notyweather

import android.app.job.JobScheduler
import android.content.Context
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.lorvaria.notyweather.activity.DashboardActivity
import ru.lorvaria.notyweather.activity.SplashActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun splashOpensDashboardWithItsPresenterAttached() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is NotyApp)
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Advancing the main looper by 200 ms lets delayed work posted by the splash run. The next
        // line depends on the dashboard start being posted within that time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(DashboardActivity::class.java.name, intent.component!!.className)

        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, intent).setup().get()
        // bound by the MVP library, and its first attach injected it and scheduled the daily request
        assertTrue(dashboard.presenter.storage.userCoordinates.lat == 0.0)
        val jobs = (app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler).allPendingJobs
        assertEquals(listOf(123321), jobs.map { it.id })
    }
}
