/*
 * Presenter for the map picker. It keeps the point saved earlier and the point the user last
 * tapped, and a tapped point wins over the saved one. After the location permission is granted it
 * enables the map controls and redraws the saved point. A denial shows a message.
 */
package ru.lorvaria.notyweather.mvp

import android.Manifest
import android.app.Activity
import com.arellomobile.mvp.InjectViewState
import com.tbruyelle.rxpermissions2.RxPermissions
import ru.lorvaria.notyweather.NotyApp
import ru.lorvaria.notyweather.R
import ru.lorvaria.notyweather.model.Point
import ru.lorvaria.notyweather.view.MapView

@InjectViewState
class MapPresenter : BasePresenter<MapView>() {

    /**
     * This is the point set from outside through setSavedPoint.
     */
    private var savedPoint: Point? = null
    /**
     * This is cleared whenever a new saved point is set.
     */
    private var tappedPoint: Point? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        NotyApp.component.inject(this)
    }

    fun checkLocationPermission(activity: Activity) {
        RxPermissions(activity)
            .request(Manifest.permission.ACCESS_FINE_LOCATION)
            .subscribe { if (it) this@MapPresenter.refreshView() else viewState.showMessage(R.string.map_there_no_location_permissions) }
            .let { it.addDisposable() }
    }

    private fun refreshView() {
        viewState.setControlsEnabled(true, true)
        // With no saved point, the controls are still enabled but the map is left as it is.
        savedPoint?.let {
            viewState.clearMap()
            viewState.showPoint(it)
        }
    }

    fun onPointTapped(tapPoint: Point) {
        tappedPoint = tapPoint
        // The map is cleared first, so at most the newest tapped marker is shown.
        viewState.clearMap()
        viewState.putPointToMap(tapPoint)
        viewState.showPoint(tapPoint)
    }

    fun setSavedPoint(point: Point) {
        savedPoint = point
        tappedPoint = null
    }

    /**
     * For example, a saved point with no tap returns the saved one. Once a point is tapped, that
     * point is returned until setSavedPoint runs again.
     */
    fun getCurrentPoint(): Point? = (tappedPoint ?: savedPoint)

}
