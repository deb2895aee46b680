/*
 * Builds Retrofit service interfaces for a weather API and a geocoding API. Each service gets its
 * own OkHttp client: a basic logging interceptor, then a service interceptor that appends fixed
 * query parameters to every request URL. Both services share the Gson converter and the same call
 * adapters. Base URLs come from system properties when set, otherwise from built-in defaults.
 */
package ru.lorvaria.notyweather.repository

import android.content.Context
import com.jakewharton.retrofit2.adapter.kotlin.coroutines.experimental.CoroutineCallAdapterFactory
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import ru.lorvaria.notyweather.R

internal class ServiceFactory {
    /**
     * Appends the API key and metric units to every weather request, reading the key from string
     * resources on each call.
     */
    private class OpenWeatherMapInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // addQueryParameter appends rather than replaces, so a request that already has appid
            // ends up with two.
            val url = request.url().newBuilder().addQueryParameter("appid", context.getString(R.string.openweathermap_api_key))
                    .addQueryParameter("units", "metric")
                    .build()

            val newRequest = request.newBuilder().url(url).build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * Appends sensor=true and language=ru to every geocoding request.
     */
    private class GeocodeInterceptor(private val context: Context) : Interceptor {
        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            val url = request.url().newBuilder().addQueryParameter("sensor", "true")
                    .addQueryParameter("language", "ru")
                    .build()
            val newRequest = request.newBuilder().url(url).build()
            return chain.proceed(newRequest)
        }
    }

    /**
     * The logging interceptor is added before the service interceptor, so it logs the URL before
     * the extra query parameters, including the API key, are appended.
     */
    private fun buildClient(vararg interceptors: Interceptor): OkHttpClient {
        val builder = OkHttpClient.Builder()
                .addInterceptor(HttpLoggingInterceptor().setLevel(
                        HttpLoggingInterceptor.Level.BASIC
                ))

        interceptors.forEach(builder::addInterceptor)
        return builder.build()
    }

    /**
     * Retrofit picks the first adapter factory that accepts a method's return type, so
     * coroutine-style returns use the first factory and Observable returns use the Rx factory.
     */
    private fun applyAdapters(builder: Retrofit.Builder): Retrofit.Builder =
            builder.addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(CoroutineCallAdapterFactory())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())

    /**
     * Retrofit requires the base URL to end with a slash, and that also applies to an overriding
     * property value.
     */
    private fun buildGeocodeRetrofit(context: Context) = Retrofit.Builder()
            .baseUrl(System.getProperty("notyweather.geocodeUrl", "https://maps.googleapis.com/maps/api/geocode/"))
            .client(buildClient(GeocodeInterceptor(context)))
            .let(this::applyAdapters)
            .build()

    private fun buildWeatherRetrofit(context: Context) = Retrofit.Builder()
            .baseUrl(System.getProperty("notyweather.weatherUrl", "https://api.openweathermap.org/data/2.5/"))
            .client(buildClient(OpenWeatherMapInterceptor(context)))
            .let(this::applyAdapters)
            .build()

    /**
     * Every call builds a new OkHttpClient and Retrofit instance, and nothing is cached between
     * calls.
     */
    fun createWeatherApi(context: Context): WeatherApi = buildWeatherRetrofit(context)
            .create(WeatherApi::class.java)

    fun createGeocodeApi(context: Context): GeocodeApi = buildGeocodeRetrofit(context)
            .create(GeocodeApi::class.java)
}
