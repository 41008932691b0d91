package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoRepository
import com.ixsafen.android.sdk.capture.ui.nfc.NfcDataRepository

class IxsafenPresenter(
    private val analyticsInteractor: AnalyticsInteractor,
    private val runtimePermissionsManager: RuntimePermissionsManager,
    private val livenessIntroVideoRepository: LivenessIntroVideoRepository,
    private val documentConfigurationManager: DocumentConfigurationManager,
    private val sdkConfigRepository: SDKConfigRepository,
    private val nfcDataRepository: NfcDataRepository,
    private val schedulersProvider: SchedulersProvider
)
