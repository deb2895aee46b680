/*
 * Presenter for the settings screen, which reads and writes GlobalStorage. On first attach it
 * shows the stored city name, the notifications flag and the daily request time as HH:mm, for
 * example 07:30. If no name is stored yet, it geocodes the name from the stored coordinates. A new
 * time or a new notifications flag is stored and the daily request is rescheduled. A newly picked
 * point is stored and then triggers a fresh geocode of the city name.
 */
package ru.lorvaria.notyweather.mvp

import android.content.Context
import com.arellomobile.mvp.InjectViewState
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject
import org.joda.time.format.DateTimeFormat
import ru.lorvaria.notyweather.NotyApp
import ru.lorvaria.notyweather.infrastructure.ErrorLogger
import ru.lorvaria.notyweather.infrastructure.GlobalStorage
import ru.lorvaria.notyweather.model.Point
import ru.lorvaria.notyweather.model.coordinates
import ru.lorvaria.notyweather.view.SettingsView
import ru.lorvaria.notyweather.repository.WeatherRepository
import ru.lorvaria.notyweather.service.WeatherJobScheduler
import ru.lorvaria.notyweather.timepicker.TimePickerHelper

@InjectViewState
class SettingsPresenter : BasePresenter<SettingsView>() {

    @Inject lateinit var storage: GlobalStorage
    @Inject lateinit var weatherService: WeatherRepository
    @Inject lateinit var weatherScheduler: WeatherJobScheduler
    private val timeFormatter = DateTimeFormat.forPattern("HH:mm")

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Injection has to come first, since storage and the other lateinit fields below are
        // filled by it.
        NotyApp.component.inject(this)

        // An empty name means none has been cached, so it is geocoded from the stored coordinates.
        if (storage.cityName.isEmpty()) {
            loadCityName()
        } else {
            viewState.showCityName(storage.cityName)
        }

        viewState.setNotificationsEnabled(storage.notificatinsEnabled)
        viewState.showMessage(timeFormatter.print(storage.everydayRequestTime.time))
    }

    fun pickEverydayTime(context: Context) {
        TimePickerHelper.pickTime(context)
            .subscribe {
                // The chosen time is stored first, then the job is rescheduled for it and the view
                // is updated with the same value.
                storage.everydayRequestTime = it
                weatherScheduler.scheduleAt(it.time)
                viewState.showMessage(timeFormatter.print(it.time))
            }
            .let { it.addDisposable() }
    }

    fun onPointSelected(point: Point) {
        // The coordinates must be stored first, because loadCityName reads storage.userCoordinates
        // and not the point passed in.
        storage.userCoordinates = point.coordinates
        loadCityName()
    }

    fun setNotificationsEnabled(the_enabled: Boolean) {
        // The flag is stored before scheduleEverydayRequest runs.
        storage.notificatinsEnabled = the_enabled
        weatherScheduler.scheduleEverydayRequest()
    }

    /**
     * A successful result is cached, so later screens skip geocoding; errors go to ErrorLogger
     * and leave the name unchanged.
     */
    private fun loadCityName() {
        weatherService
            .getCityName(storage.userCoordinates)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                {
                    storage.cityName = it
                    viewState.showCityName(it)
                },
                ErrorLogger
            )
            .let { it.addDisposable() }
    }

}
