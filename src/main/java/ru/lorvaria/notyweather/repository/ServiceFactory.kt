package ru.lorvaria.notyweather.repository

import android.content.Context
import c.ac
import c.u
import c.x
import retrofit2.Retrofit
import retrofit2.a.a.h
import ru.lorvaria.notyweather.R

internal class ServiceFactory {
    private class OpenWeatherMapInterceptor(private val context: Context) : u {
        /**
         * Adds appid from a string resource and units=metric to every weather request, so callers
         * never pass them.
         */
        override fun a(chain: u.a_2): ac {
            val request = chain.a()
            val url = request.a().o().a("appid", context.getString(R.string.openweathermap_api_key))
                    .a("units", "metric")
                    .c()

            val newRequest = request.e().a(url).a()
            return chain.a(newRequest)
        }
    }

    private class GeocodeInterceptor(private val context: Context) : u {
        override fun a(chain: u.a_2): ac {
            val request = chain.a()
            // Adds sensor=true and language=ru to every geocode request.
            val url = request.a().o().a("sensor", "true")
                    .a("language", "ru")
                    .c()
            val newRequest = request.e().a(url).a()
            return chain.a(newRequest)
        }
    }

    private fun buildClient(vararg interceptors: u): x {
        val builder = x.a_2()
                .a(c.b.a_2().a(
                        c.b.a_2.a_3.BASIC
                ))

        interceptors.forEach(builder::a)
        return builder.a()
    }

    /**
     * Both Retrofit instances share this converter and these call adapters, so weather and geocode
     * responses are parsed the same way.
     */
    private fun applyAdapters(builder: Retrofit.Builder): Retrofit.Builder =
            builder.addConverterFactory(retrofit2.b.a.a_2.a())
                    .addCallAdapterFactory(com.c.a.a.a.a.a.a_2.a.a())
                    .addCallAdapterFactory(h.a())

    /**
     * Retrofit requires a base URL that ends with "/" to resolve relative endpoint paths.
     */
    private fun buildGeocodeRetrofit(context: Context) = Retrofit.Builder()
            .baseUrl("https://maps.googleapis.com/maps/api/geocode/")
            .client(buildClient(GeocodeInterceptor(context)))
            .let(this::applyAdapters)
            .build()

    private fun buildWeatherRetrofit(context: Context) = Retrofit.Builder()
            .baseUrl("https://api.openweathermap.org/data/2.5/")
            .client(buildClient(OpenWeatherMapInterceptor(context)))
            .let(this::applyAdapters)
            .build()

    fun createWeatherApi(context: Context): OpenWeathermapApi = buildWeatherRetrofit(context)
            .create(OpenWeathermapApi::class.java)

    fun createGeocodeApi(context: Context): GeocodeApi = buildGeocodeRetrofit(context)
            .create(GeocodeApi::class.java)
}
