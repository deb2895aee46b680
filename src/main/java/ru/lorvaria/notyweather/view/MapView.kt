/*
 * Contract for a map screen: show or place a point, toggle zoom and scroll, clear the map, and
 * show a message by Int id.
 */
package ru.lorvaria.notyweather.view

import com.arellomobile.mvp.MvpView

import ru.lorvaria.notyweather.model.Point

interface MapView : MvpView {
    fun showPoint(point: Point)
    fun setControlsEnabled(zoomEnabled: Boolean, scrollEnabled: Boolean)
    fun putPointToMap(point: Point)
    fun showMessage(messageRes: Int)
    fun clearMap()
}
