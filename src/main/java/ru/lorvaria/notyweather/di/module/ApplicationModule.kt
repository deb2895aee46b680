/*
 * Supplies the Application as the app-wide singleton Context that other providers depend on.
 */
package ru.lorvaria.notyweather.di.module

import android.app.Application
import android.content.Context
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class ApplicationModule(private val application: Application) {

    @Provides @Singleton
    fun provideContext(): Context = application

}
