/*
 * Runs the whole app under Robolectric against a LocalWeatherServer on this machine and reports
 * what the dashboard shows. The server is started first, and its port is read from server.address.
 * Then the three notyweather.* URL properties are set, location is granted and the device is
 * placed, all before any activity is built. The intent the splash starts is used to build the
 * dashboard. Its views are polled through TestServer.awaitMain until the content and then the
 * icons appear. Visible texts are printed, the decor view is drawn to a PNG, and the server is
 * stopped.
 */
package ru.lorvaria.notyweather

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import ru.lorvaria.notyweather.activity.DashboardActivity
import ru.lorvaria.notyweather.activity.SplashActivity
import server.LocalWeatherServer
import java.io.File
import java.time.Duration

/**
 * Starts the app as a person would: the stand-in weather server on this machine, the device at
 * -Dlat/-Dlon (by default a place of the sample data) with the location permission granted, then
 * the launcher activity. Prints what the dashboard shows and writes target/dashboard.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val server = LocalWeatherServer(System.getProperty("places", "stubs/server/places.csv")).start(0)
        val base = "http://127.0.0.1:${server.address.port}"
        // All three URLs go to the one server and differ only by path prefix.
        System.setProperty("notyweather.weatherUrl", "$base/data/2.5/")
        System.setProperty("notyweather.geocodeUrl", "$base/maps/api/geocode/")
        System.setProperty("notyweather.iconUrl", "$base/img/w/")

        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        TestServer.setDeviceLocation(System.getProperty("lat", "55.7558").toDouble(), System.getProperty("lon", "37.6173").toDouble())

        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // Runs the main-looper tasks due within 200 ms, which gives the splash time to start its
        // next activity so that nextStartedActivity returns that intent.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val dashboard = Robolectric.buildActivity(DashboardActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val root = dashboard.window.decorView
        // The false that awaitMain gives after its 100 tries is ignored here, so the run still
        // prints and draws whatever is on screen.
        TestServer.awaitMain {
            root.findViewById<ViewGroup>(R.id.today_forecast_items)!!.childCount > 0 &&
                root.findViewById<View>(R.id.toolbar_weather)!!.visibility == View.VISIBLE
        }
        // Then the icons, which Glide loads in the background.
        val icons = imageViews(root).filter { it.id == R.id.weather_icon || it.id == R.id.forecast_icon }
        println("== icons loaded: " + TestServer.awaitMain { icons.all { it.drawable != null } })
        println("== ${dashboard.javaClass.simpleName}")
        printTexts(root)

        // With w360dp-h640dp at xhdpi (2 px per dp), the screen is 720 by 1280 px.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // PNG is lossless, so the quality of 100 is ignored, and the output stream fails if the
        // target folder does not exist.
        File("target/dashboard.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("== screenshot: target/dashboard.png")
        server.stop(0)
    }

    /**
     * Walks the tree depth-first in child order.
     */
    private fun imageViews(view: View): List<ImageView> = when (view) {
        is ImageView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { imageViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    private fun printTexts(view: View) {
        // A view that is not VISIBLE hides its whole subtree, even children that are VISIBLE
        // themselves.
        if (view.visibility != View.VISIBLE) return
        if (view is TextView && view.text.isNotEmpty()) println(view.text)
        if (view is ViewGroup) for (i in 0 until view.childCount) printTexts(view.getChildAt(i))
    }
}
