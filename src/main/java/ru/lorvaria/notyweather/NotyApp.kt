/*
 * Sets up app-wide state at startup. It builds the dependency component first, then makes
 * RxAndroid's main-thread scheduler post to the main Looper, and finally initializes mobile ads.
 * Other code reads the component through the companion, so it must not be touched before onCreate
 * has run.
 */
package ru.lorvaria.notyweather

import android.os.Looper
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.android.schedulers.AndroidSchedulers
import android.support.multidex.MultiDexApplication
import io.reactivex.functions.Function
import io.reactivex.Scheduler
import com.google.android.gms.ads.MobileAds
import ru.lorvaria.notyweather.di.AppComponent
import ru.lorvaria.notyweather.di.DaggerAppComponent
import ru.lorvaria.notyweather.di.module.ApplicationModule
import java.util.concurrent.Callable

class NotyApp : MultiDexApplication() {
    private object MainLooperMapper : Function<Callable<Scheduler>, Scheduler> {
        override fun apply(t: Callable<Scheduler>): Scheduler = mapToMainLooper(t)

        /**
         * The second argument asks for asynchronous messages, which are not held back by the
         * Looper's synchronization barriers.
         */
        fun mapToMainLooper(callable: Callable<Scheduler>) = AndroidSchedulers.from(Looper.getMainLooper(), true)
    }

    override fun onCreate() {
        super.onCreate()
        // Runs before the rest of setup so that component is assigned as early as possible.
        initComponent()
        // Registers MainLooperMapper. It ignores the given Callable and always returns
        // AndroidSchedulers.from(Looper.getMainLooper(), true).
        RxAndroidPlugins.setInitMainThreadSchedulerHandler(MainLooperMapper)
        MobileAds.initialize(this)
    }

    private fun initComponent() {
        component = DaggerAppComponent.builder()
                .contextModule(ApplicationModule(this))
                .build()
    }

    companion object {
        /**
         * Stays unset until initComponent runs, and reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        lateinit var component: AppComponent
    }
}
