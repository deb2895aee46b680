/*
 * Robolectric tests of the daily rain notification: how the request is scheduled, what a run
 * posts, and when nothing happens. Each test starts with saved coordinates and notifications
 * enabled, and TestServer answers the forecast request. A run through WeatherJobService or
 * WeatherIntentService reads the day's forecast, posts one notification with the summary and an
 * icon, and schedules the next day's job. A disabled run or one whose forecast fails posts and
 * schedules nothing.
 */
package ru.lorvaria.notyweather

import android.app.AlarmManager
import android.app.Notification
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.os.Build
import org.joda.time.DateTime
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import ru.lorvaria.notyweather.TestServer.Companion.awaitMain
import ru.lorvaria.notyweather.TestServer.Companion.forecastJson
import ru.lorvaria.notyweather.activity.SplashActivity
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Coordinates
import ru.lorvaria.notyweather.model.HourAndMinute
import ru.lorvaria.notyweather.service.ForecastIntentHandler
import ru.lorvaria.notyweather.service.WeatherIntentService
import ru.lorvaria.notyweather.service.WeatherJobScheduler
import ru.lorvaria.notyweather.service.WeatherJobService

@RunWith(RobolectricTestRunner::class)
class NotificationsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = GlobalStorage(app)
    private val server = TestServer()
    private val jobScheduler = app.getSystemService(Context.JOB_SCHEDULER_SERVICE) as JobScheduler
    private val notifications = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val today = DateTime.now().withTimeAtStartOfDay()

    /**
     * These values are set in init, which runs before jobService below is created and before any
     * test body.
     */
    init {
        storage.userCoordinates = Coordinates(55.75, 37.61)
        storage.notificatinsEnabled = true
    }

    @After
    fun tearDown() = server.close()

    /** The parameters the system hands a job; their content is not read. */
    private fun jobParameters(): JobParameters {
        // JobParameters has no public constructor, so the one with the most parameters is opened
        // by reflection. It is given 0, false and 0L for int, boolean and long parameters, and
        // null for the rest.
        val constructor = JobParameters::class.java.declaredConstructors.maxByOrNull { it.parameterCount }!!
        constructor.isAccessible = true
        val arguments = constructor.parameterTypes.map {
            when (it) {
                Int::class.java -> 0
                Boolean::class.java -> false
                Long::class.java -> 0L
                else -> null
            }
        }
        return constructor.newInstance(*arguments.toTypedArray<Any?>()) as JobParameters
    }

    private val jobService = Robolectric.buildService(WeatherJobService::class.java).create().get()

    private fun startJob() = jobService.onStartJob(jobParameters())

    /**
     * singleOrNull gives null for no notification and also for more than one, so a duplicate post
     * fails the checks as well.
     */
    private fun posted(): Notification? = shadowOf(notifications).allNotifications.singleOrNull()

    @Test
    fun dailyRequestGoesThroughJobSchedulerOrAlarmsBefore21() {
        val now = DateTime.now()
        storage.everydayRequestTime = HourAndMinute(now.plusHours(3).hourOfDay, now.plusHours(3).minuteOfHour)
        WeatherJobScheduler(app, storage).scheduleEverydayRequest()
        val job = jobScheduler.allPendingJobs.single()
        assertEquals(WeatherJobService::class.java.name, job.service.className)
        // The expected delay is 3 h, or 10 800 000 ms. The saved time keeps only hour and minute,
        // so up to a minute of difference is allowed.
        assertTrue(Math.abs(job.minLatencyMillis - 3 * 3600_000L) < 61_000)

        // With SDK_INT forced to 19, scheduleEverydayRequest takes the AlarmManager path. The
        // finally block sets it to 35 even if scheduling throws, so later code sees the
        // JobScheduler path again.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 19)
        try {
            WeatherJobScheduler(app, storage).scheduleEverydayRequest()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        val alarm = shadowOf(app.getSystemService(Context.ALARM_SERVICE) as AlarmManager).nextScheduledAlarm!!
        // The alarm's PendingIntent targets WeatherIntentService.
        assertEquals(WeatherIntentService::class.java.name, shadowOf(alarm.operation).savedIntent.component!!.className)
        assertTrue(Math.abs(alarm.triggerAtTime - System.currentTimeMillis() - 3 * 3600_000L) < 61_000)
    }

    @Test
    fun jobPostsTheDaysRainSummaryAndSchedulesTheNextDay() {
        // 1.0 mm on the 09:00 item and none at 15:00, which the summary reports as rain in the
        // morning only.
        server.forecast = forecastJson(today.plusHours(9).millis to 1.0, today.plusHours(15).millis to 0.0)
        // true from onStartJob means the work goes on asynchronously and the job is finished
        // later, which is why the wait also requires isJobFinished.
        assertTrue(startJob())
        assertTrue(awaitMain { posted() != null && jobScheduler.allPendingJobs.isNotEmpty() && shadowOf(jobService).isJobFinished })
        val notification = posted()!!
        assertEquals("Сегодня будут осадки: утром", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals("Сегодня будут осадки: утром", notification.extras.getCharSequence(Notification.EXTRA_BIG_TEXT).toString())
        // The rainy summary uses the rain icon; the sunny run below uses the sun icon.
        assertEquals(R.drawable.ic_rain_notification, notification.smallIcon.resId)
        assertEquals("rain alarm channel", notification.channelId)
        assertEquals(NotificationManager.IMPORTANCE_HIGH, notifications.getNotificationChannel("rain alarm channel").importance)
        // Tapping the notification opens the splash screen.
        assertEquals(SplashActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)
        assertTrue(server.requests("/forecast")[0].path!!.contains("lat=55.75&lon=37.61"))
    }

    @Test
    fun intentServicePostsTheSunnySummaryAndSchedulesTheNextDay() {
        server.forecast = forecastJson(today.plusHours(9).millis to 0.0)
        val service = Robolectric.buildService(WeatherIntentService::class.java, Intent()).create().get()
        // the service stops once onHandleIntent returns, so the run must be over by then
        ReflectionHelpers.callInstanceMethod<Unit>(service, "onHandleIntent", ReflectionHelpers.ClassParameter(Intent::class.java, Intent()))
        assertTrue(posted() != null && jobScheduler.allPendingJobs.isNotEmpty())
        assertEquals("Сегодня без осадков", posted()!!.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_sun_notification, posted()!!.smallIcon.resId)
    }

    @Test
    fun disabledOrFailedRunsScheduleNothing() {
        // With notifications off, onStartJob returns false and the intent service sends no
        // request. The awaitMain { false } calls wait their full time, so any stray work gets the
        // chance to run before the checks.
        storage.notificatinsEnabled = false
        assertFalse(startJob())
        Robolectric.buildService(WeatherIntentService::class.java, Intent()).create().startCommand(0, 1)
        awaitMain { false }
        assertTrue(server.requests.isEmpty())

        storage.notificatinsEnabled = true
        // An unparsable body makes the run fail after its forecast request has been sent.
        server.forecast = "not json"
        assertTrue(startJob())
        assertTrue(awaitMain { server.requests("/forecast").isNotEmpty() })
        awaitMain { false }
        // The failed run schedules no next day and posts nothing, but the job is still marked
        // finished.
        assertTrue(jobScheduler.allPendingJobs.isEmpty())
        assertTrue(posted() == null)
        assertTrue(shadowOf(jobService).isJobFinished)
    }

    @Test
    fun forecastIntentHandlerSchedulesTheJobSoonAndFinishes() {
        // The handler activity is exported in the manifest, so other apps can start it.
        assertTrue(app.packageManager.getActivityInfo(ComponentName(app, ForecastIntentHandler::class.java), 0).exported)
        val handler = Robolectric.buildActivity(ForecastIntentHandler::class.java).setup().get()
        assertTrue(handler.isFinishing)
        // On start, the handler schedules the job with a 100 ms latency and finishes itself.
        assertEquals(100L, jobScheduler.allPendingJobs.single().minLatencyMillis)
    }
}
