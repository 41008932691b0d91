/*
 * Declares the presenter that receives analytics, runtime permissions, liveness intro video,
 * document configuration, SDK configuration, NFC data and schedulers through its constructor.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository

/**
 * Whoever builds it must supply all seven collaborators, since none has a default.
 */
class IxsafenPresenter(
    analyticsInteractor: AnalyticsInteractor,
    runtimePermissionsManager: RuntimePermissionsManager,
    livenessIntroVideoRepository: LivenessIntroVideoRepository,
    documentConfigurationManager: DocumentConfigurationManager,
    sdkConfigRepository: SDKConfigRepository,
    nfcDataRepository: NfcDataRepository,
    schedulersProvider: SchedulersProvider
)
