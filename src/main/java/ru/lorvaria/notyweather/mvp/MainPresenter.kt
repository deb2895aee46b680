/*
 * Presenter for the main forecast screen. It injects its dependencies and schedules the daily
 * weather request on first attach. It shows cached weather and forecasts when they exist and
 * fetches them otherwise. While no coordinates are saved, it asks for the location permission and
 * uses the device's last known location. Current weather and forecasts are fetched on the IO
 * scheduler and delivered on the main thread. Separate flags make a second request of the same
 * kind return while one is still pending.
 */
package ru.lorvaria.notyweather.mvp

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import com.arellomobile.mvp.InjectViewState
import com.google.android.gms.location.LocationServices
import com.tbruyelle.rxpermissions2.RxPermissions
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import ru.lorvaria.notyweather.NotyApp
import ru.lorvaria.notyweather.infrastructure.ErrorLogger
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Point
import ru.lorvaria.notyweather.model.coordinates
import ru.lorvaria.notyweather.model.point
import ru.lorvaria.notyweather.view.ForecastView
import ru.lorvaria.notyweather.repository.WeatherRepository
import ru.lorvaria.notyweather.service.WeatherJobScheduler

@InjectViewState
class MainPresenter : BasePresenter<ForecastView>() {

    @Inject lateinit var weatherService: WeatherRepository
    @Inject lateinit var weatherScheduler: WeatherJobScheduler
    @Inject lateinit var storage: GlobalStorage
    private var weatherLoading = false
    private var forecastLoading = false

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        NotyApp.component.inject(this)
        // Injection has to come first, because weatherScheduler is a lateinit field filled by it.
        weatherScheduler.scheduleEverydayRequest()
    }

    fun requestLocation(activity: Activity) {
        // The device location is only asked for while no coordinates are saved
        val userCoordinates = storage.userCoordinates
        // Only exactly 0.0, 0.0 counts as unsaved. For example, lat 55.7 with lon 0.0 returns
        // here.
        if (userCoordinates.lat != 0.0 || userCoordinates.lon != 0.0) return
        // first(false) turns the permission result into a single Boolean, and
        // first(ValueBox(null)) takes the first location emission. A denial or a missing location
        // both end as an empty box, so nothing is saved.
        RxPermissions(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .first(false)
            .flatMapObservable { if (it) fetchLocation(activity) else Observable.just(ValueBox<Point>(null)) }
            .first(ValueBox(null))
            .subscribe { if (it.value != null ) saveUserPoint(it.value) }
            .let { it.addDisposable() }
    }

    private fun saveUserPoint(point: Point) {
        // The coordinates are stored before both loads start.
        storage.userCoordinates = point.coordinates
        loadWeather()
        loadForecast()
    }

    @SuppressLint("MissingPermission")
    private fun fetchLocation(activity: Activity): Observable<ValueBox<Point>> =
        Observable.create(ObservableOnSubscribe<ValueBox<Point>> { emitter ->
            LocationServices.getFusedLocationProviderClient(activity)
                .lastLocation
                .addOnSuccessListener { if (!emitter.isDisposed) { if (it != null) emitter.onNext(ValueBox(it.point)) else emitter.onNext(ValueBox(null)) } }
        })

    fun loadCachedData() {
        // showWeather returns Unit, which is never null, so the fetch after ?: runs only when
        // there is no cached value.
        weatherService.getCachedWeather()?.let { viewState.showWeather(it) } ?: loadWeather()
        weatherService.getCachedForecasts()?.let { viewState.showForecasts(it) } ?: loadForecast()
    }

    fun loadForecast() {
        // The flag is set in doOnSubscribe and cleared on the first item or on an error. A call
        // made while it is set is dropped, not queued.
        if (forecastLoading) return

        weatherService
            .fetchForecasts()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { forecastLoading = true; viewState.setLoading(true) }
            .doOnNext { forecastLoading = false; viewState.setLoading(false) }
            .subscribe(
                { viewState.showForecasts(it) },
                { ErrorLogger.logError(it); forecastLoading = false; viewState.setLoading(false) }
            )
            .let { it.addDisposable() }
    }

    fun loadWeather() {
        // This follows the same guard as loadForecast, but uses its own flag and the refreshing
        // indicator rather than the loading one.
        if (weatherLoading) return

        weatherService
            .fetchWeather()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { weatherLoading = true; viewState.setRefreshing(true) }
            .doOnNext { weatherLoading = false; viewState.setRefreshing(false) }
            .subscribe(
                { viewState.showWeather(it) },
                { ErrorLogger.logError(it); weatherLoading = false; viewState.setRefreshing(false) }
            )
            .let { it.addDisposable() }
    }

    // Wraps a possibly missing value, since the stream cannot emit null
    class ValueBox<T>(val value: T?)

}
