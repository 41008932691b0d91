/*
 * Drives the user consent screen by fetching the consent page content from the repository and
 * handing it to the view, and separately reports consent to analytics. Loading is shown before the
 * fetch and hidden whether it succeeds or fails, and a failure passes only the throwable's message
 * to the view.
 */
package com.ixsafen.android.sdk.capture.ui.userconsent

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.base.BasePresenter
import com.ixsafen.android.sdk.capture.ui.base.BaseView
import com.ixsafen.android.sdk.capture.utils.plusAssign

internal open class UserConsentPresenter(
    private val userConsentRepository: UserConsentRepository,
    private val analyticsInteractor: AnalyticsInteractor,
    private val schedulersProvider: SchedulersProvider
) : BasePresenter<UserConsentPresenter.View>() {

    interface View : BaseView {
        fun onPageReady(content: String)
    }

    open fun getUserConsentPage() {
        view.onShowLoading()
        // The fetch runs on the io scheduler and delivers on the UI scheduler, and the
        // subscription is kept in the presenter's composite disposable.
        compositeDisposable += userConsentRepository.getUserConsentPage()
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe({
                view.onHideLoading()
                view.onPageReady(it)
            }) {
                view.onHideLoading()
                view.onShowError(it.message)
            }
    }

    open fun trackUserConsent() = analyticsInteractor.trackUserConsent()
}
