package ru.lorvaria.notyweather

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CopyOnWriteArrayList

/** A local weather server and geocoder for tests; the app is pointed at it until [close]. */
class TestServer {
    private val server = MockWebServer()
    /**
     * dispatch runs on MockWebServer's own threads while the test reads this list, so the list
     * must allow concurrent access.
     */
    val requests = CopyOnWriteArrayList<RecordedRequest>()
    var weather = weatherJson("Станция", 55.75, 37.61, 21.36)
    /**
     * forecastJson takes milliseconds and writes seconds: the item 3_600_000L to 1.5 gives dt 3600
     * and a 3h rain of 1.5; with no items the list is empty.
     */
    var forecast = forecastJson()
    var geocode = geocodeJson("Москва")

    init {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                // The path includes the query, and any path that does not start with /weather or
                // /forecast gets the geocode body.
                val path = request.path!!
                val body = when {
                    path.startsWith("/weather") -> weather
                    path.startsWith("/forecast") -> forecast
                    else -> geocode
                }
                return MockResponse().setBody(body)
            }
        }
        server.start()
        pointAppAt(server.url("/").toString())
    }

    /** The app's weather, geocoder and icon hosts; the closed port 9 is where no test listens. */
    private fun pointAppAt(url: String) =
        listOf("notyweather.weatherUrl", "notyweather.geocodeUrl", "notyweather.iconUrl").forEach { System.setProperty(it, url) }

    /**
     * For example, requests("/forecast") returns every recorded forecast request, whatever its
     * query.
     */
    fun requests(path: String) = requests.filter { it.path!!.startsWith(path) }

    fun close() {
        pointAppAt("http://127.0.0.1:9/")
        server.shutdown()
    }

    companion object {
        fun weatherJson(name: String, lat: Double, lon: Double, temp: Double) =
            """{"name":"$name","coord":{"lat":$lat,"lon":$lon},"main":{"temp":$temp},"weather":[{"icon":"01d"}],"dt":0}"""

        /** Items as (end time in ms, rain in mm). */
        fun forecastJson(vararg items: Pair<Long, Double>) = items.joinToString(",",
            """{"city":{"name":"Станция","coord":{"lat":55.75,"lon":37.61}},"list":[""", "]}") {
            """{"dt":${it.first / 1000},"main":{"temp":5.0},"weather":[{"icon":"10d"}],"rain":{"3h":${it.second}}}"""
        }

        fun geocodeJson(vararg localities: String) = localities.joinToString(",",
            """{"status":"OK","results":[{"address_components":[{"long_name":"Тверской","short_name":"Тв","types":["sublocality"]},""", "]}]}") {
            """{"long_name":"$it","short_name":"$it","types":["locality","political"]}"""
        }

        /** Makes the point the device's last known location. */
        fun setDeviceLocation(lat: Double, lon: Double) {
            // The time is now, so this GPS fix is the newest, which the
            // FusedLocationProviderClient stub prefers.
            val location = Location(LocationManager.GPS_PROVIDER).apply { latitude = lat; longitude = lon; time = System.currentTimeMillis() }
            shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE) as LocationManager)
                .setLastKnownLocation(LocationManager.GPS_PROVIDER, location)
        }

        /** Runs the main looper until the condition holds, for at most five seconds. */
        fun awaitMain(condition: () -> Boolean): Boolean {
            // That is 100 tries of 50 ms each, about five seconds; the condition is checked after
            // every idle, so a met condition returns without waiting.
            repeat(100) {
                shadowOf(Looper.getMainLooper()).idle()
                if (condition()) return true
                // The sleep lets work on other threads finish and post its results to the main
                // looper for the next idle.
                Thread.sleep(50)
            }
            return false
        }
    }
}
