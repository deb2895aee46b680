/*
 * Adapts a Kotlin function to an RxJava Consumer and drops its return value.
 */
package ru.lorvaria.notyweather.mvp

import io.reactivex.functions.Consumer

internal class FunctionConsumer(private val function: (Any) -> Any?) : Consumer<Any> {
    override fun accept(t: Any) {
        function(t)
    }
}
