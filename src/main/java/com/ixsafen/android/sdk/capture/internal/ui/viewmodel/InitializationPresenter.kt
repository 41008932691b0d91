package com.ixsafen.android.sdk.capture.internal.ui.viewmodel

import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import io.reactivex.rxjava3.core.Completable

class InitializationPresenter(
    sdkConfigRepository: SDKConfigRepository,
    schedulersProvider: SchedulersProvider
) {
    /**
     * Completes on the ui scheduler once the configuration is fetched (or replaced by the local
     * default). The fetch starts with the first subscriber and runs once; later subscribers get
     * its end at once.
     */
    val onConfigurationFetchComplete: Completable = sdkConfigRepository.fetchSdkConfiguration()
        .ignoreElement()
        .subscribeOn(schedulersProvider.io)
        .observeOn(schedulersProvider.ui)
        .cache()
}
