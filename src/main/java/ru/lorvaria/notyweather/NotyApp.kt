package ru.lorvaria.notyweather

import android.os.Looper
import android.support.e.b_2
import b.a.d.e
import b.a.l
import com.google.android.gms.ads.h
import ru.lorvaria.notyweather.di.component.ApplicationComponent
import ru.lorvaria.notyweather.di.component.DaggerApplicationComponent
import ru.lorvaria.notyweather.di.module.ApplicationModule
import java.util.concurrent.Callable

class NotyApp : b_2() {
    private object MainLooperMapper : e<Any, Any> {
        override fun apply(t: Any): Any = mapToMainLooper(t as Callable<l>)

        fun mapToMainLooper(callable: Callable<l>) = b.a.a.b.a_2.a(Looper.getMainLooper(), true)
    }

    override fun onCreate() {
        super.onCreate()
        // Sets component before the rest of startup, since reading a lateinit property before it
        // is set throws.
        initComponent()
        // Registers MainLooperMapper. It ignores the given Callable and always returns
        // b.a.a.b.a_2.a(Looper.getMainLooper(), true).
        b.a.a.a.a_2.a(MainLooperMapper)
        h.a(this)
    }

    private fun initComponent() {
        component = DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }

    companion object {
        lateinit var component: ApplicationComponent
    }
}
