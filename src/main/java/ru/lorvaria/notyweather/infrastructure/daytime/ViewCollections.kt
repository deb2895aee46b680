/*
 * Hides views with GONE so they free their layout space, and copies collections into new
 * ArrayLists.
 */
package ru.lorvaria.notyweather.infrastructure.daytime

import android.view.View
import java.util.ArrayList

fun View.setVisible(visible: Boolean) {
    visibility = if (visible) View.VISIBLE else View.GONE
}

fun <T> Collection<T>.toArrayList() = ArrayList(this)
