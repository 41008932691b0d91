/*
 * Provides two bindings the component builds through factories: the analytics sink, picked from
 * the enterprise config, and the start-screen presenter, assembled from seven parts.
 * provideAnalyticsApi reads disableMobileSdkAnalytics on each call and asks only the matching
 * provider, so with analytics disabled no Analytics object is created for that call.
 */
package com.ixsafen.android.sdk.capture.common.di

import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository
import javax.inject.Provider

internal object SdkIxsafenProductionModule {

    /**
     * Only the implementation the enterprise config picks is built; the other provider is never asked.
     */
    internal fun provideAnalyticsApi(
        enterpriseAnalytics: Provider<EnterpriseAnalytics>,
        segmentAnalytics: Provider<SegmentAnalytics>,
        enterpriseConfig: EnterpriseConfig
    ): AnalyticsApi =
        if (enterpriseConfig.disableMobileSdkAnalytics) enterpriseAnalytics.get() else segmentAnalytics.get()

    /**
     * Passes its arguments to IxsafenPresenter in the order they arrive, so a change to the
     * presenter's constructor must be matched here and in the factory call in DaggerSdkComponent;
     * each call makes a new presenter.
     */
    fun provideIxsafenPresenter(
        analyticsInteractor: AnalyticsInteractor,
        runtimePermissionsManager: RuntimePermissionsManager,
        livenessIntroVideoRepository: LivenessIntroVideoRepository,
        documentConfigurationManager: DocumentConfigurationManager,
        sdkConfigRepository: SDKConfigRepository,
        nfcDataRepository: NfcDataRepository,
        schedulersProvider: SchedulersProvider
    ) = IxsafenPresenter(
        analyticsInteractor,
        runtimePermissionsManager,
        livenessIntroVideoRepository,
        documentConfigurationManager,
        sdkConfigRepository,
        nfcDataRepository,
        schedulersProvider
    )
}
