/*
 * Generic holder for nullable results and status, both default null.
 */
package ru.lorvaria.notyweather.model

class GoogleResponse<T> {
    var results: List<T>? = null
    var status: String? = null
}
