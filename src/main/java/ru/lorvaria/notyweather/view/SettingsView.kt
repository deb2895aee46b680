package ru.lorvaria.notyweather.view

import com.a.a.g

interface SettingsView : g {
    fun setNotificationsEnabled(isEnabled: Boolean)
    fun showCityName(name: String)
    fun showMessage(message: String)
}
