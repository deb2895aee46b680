/*
 * A property delegate that picks a typed SharedPreferences call from the property's declared type
 * and keys it by the property name. A Date is stored as epoch milliseconds in a Long. The read and
 * write branches must cover the same types, or a value written one way cannot be read back.
 */
package ru.lorvaria.notyweather.infrastructure

import android.content.SharedPreferences
import android.os.OperationCanceledException

import java.util.Date

import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

import ru.lorvaria.notyweather.infrastructure.daytime.toDate

class PreferenceDelegate<T>(private val preferences: SharedPreferences) :
    ReadWriteProperty<Any?, T> {

    @Suppress("UNCHECKED_CAST")
    override fun getValue(
        thisRef: Any?,
        property: KProperty<*>
    ): T = when (property.returnType.classifier) {
        Long::class -> preferences.getLong(property.name, 0)
        Boolean::class -> preferences.getBoolean(property.name, false)
        // Reverses setValue's use of Date.time, so a stored date round-trips through its
        // millisecond count.
        Date::class -> preferences.getLong(property.name, 0).toDate()
        String::class -> preferences.getString(property.name, "")
        else -> throw OperationCanceledException("type ${property.returnType} not supported")
    } as T

    override fun setValue(
        thisRef: Any?,
        property: KProperty<*>,
        value: T
    ) = preferences.edit().run {
        // Branches on the declared property type, not on the runtime value, so each cast below
        // relies on that declaration.
        when (property.returnType.classifier) {
            Date::class -> putLong(property.name, (value as Date).time)
            Long::class -> putLong(property.name, value as Long)
            Boolean::class -> putBoolean(property.name, value as Boolean)
            String::class -> putString(property.name, "$value")
            else -> {
                // The editor is applied with nothing put before the exception reaches the caller.
                apply()
                throw OperationCanceledException("type ${property.returnType} not supported")
            }
        }
        apply()
    }

}
