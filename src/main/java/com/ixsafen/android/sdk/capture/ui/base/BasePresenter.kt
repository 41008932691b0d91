package com.ixsafen.android.sdk.capture.ui.base

import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * Holds the attached view and the subscriptions made for it; detachView() cancels them.
 */
abstract class BasePresenter<V : BaseView> {

    protected val compositeDisposable = CompositeDisposable()

    protected lateinit var view: V
        private set

    fun attachView(view: V) {
        this.view = view
    }

    fun detachView() {
        compositeDisposable.clear()
    }
}
