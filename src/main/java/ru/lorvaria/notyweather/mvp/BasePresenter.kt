/*
 * Presenter base that gathers every subscription a subclass registers and disposes them all
 * together when the presenter is destroyed.
 */
package ru.lorvaria.notyweather.mvp

import com.arellomobile.mvp.MvpPresenter
import com.arellomobile.mvp.MvpView
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class BasePresenter<View : MvpView> : MvpPresenter<View>() {

    private val disposables = CompositeDisposable()

    protected fun Disposable.addDisposable() { disposables.add(this) }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

}
