/*
 * Contract for a settings screen: notification toggle, city name and text messages.
 */
package ru.lorvaria.notyweather.view

import com.arellomobile.mvp.MvpView

interface SettingsView : MvpView {
    fun setNotificationsEnabled(isEnabled: Boolean)
    fun showCityName(name: String)
    fun showMessage(message: String)
}
