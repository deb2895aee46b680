/*
 * A property delegate that stores a value as JSON text in SharedPreferences under the property's
 * name. Each read decodes that text again with Gson into the given Type.
 */
package ru.lorvaria.notyweather.infrastructure

import android.content.SharedPreferences

import com.google.gson.Gson

import java.lang.reflect.Type

import kotlin.reflect.KProperty
import kotlin.properties.ReadWriteProperty

class GsonPreference<T>(
    private val preferences: SharedPreferences,
    private val type: Type,
    private val defaultValue: T? = null
) : ReadWriteProperty<Any?, T> {

    private val gson = Gson()

    override fun getValue(thisRef: Any?, property: KProperty<*>): T {
        // The default is used only when the key is missing. With no default, a missing key is
        // decoded from "{}".
        return if (!preferences.contains(property.name) && defaultValue != null) {
            defaultValue
        } else {
            return gson.fromJson(preferences.getString(property.name, "{}"), type)
        }
    }

    /**
     * apply() writes to disk asynchronously, but a read right after a set already sees the new
     * value.
     */
    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        preferences.edit().run {
            putString(property.name, gson.toJson(value))
            apply()
        }
    }

}
