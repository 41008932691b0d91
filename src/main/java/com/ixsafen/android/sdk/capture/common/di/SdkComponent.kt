/*
 * Declares what the SDK's object graph offers: field injection for one activity and nine
 * fragments, and fifteen accessors that return objects on request. DaggerSdkComponent implements
 * each method, and SdkController holds the current instance that screens reach through
 * getSdkComponent.
 */
package com.ixsafen.android.sdk.capture.common.di

import com.ixsafen.android.sdk.capture.common.preferences.PreferencesManager
import com.ixsafen.android.sdk.capture.config.ConfigurationInteractor
import com.ixsafen.android.sdk.capture.detector.face.FaceDetector
import com.ixsafen.android.sdk.capture.detector.face.FaceOnDocumentDetector
import com.ixsafen.android.sdk.capture.detector.mrz.MRZDetector
import com.ixsafen.android.sdk.capture.detector.rectangle.RectangleDetector
import com.ixsafen.android.sdk.capture.internal.metadata.PhotoMetadataHelper
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor
import com.ixsafen.android.sdk.capture.internal.ui.InitializationFragment
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.capture.ui.DocumentSelectionFragment
import com.ixsafen.android.sdk.capture.ui.FaceIntroFragment
import com.ixsafen.android.sdk.capture.ui.FinalScreenFragment
import com.ixsafen.android.sdk.capture.ui.IxsafenPresenter
import com.ixsafen.android.sdk.capture.ui.WelcomeFragment
import com.ixsafen.android.sdk.capture.ui.camera.DocumentV4Service
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureResultFragment
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider
import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoCache
import com.ixsafen.android.sdk.capture.ui.country_selection.CountrySelectionFragment
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentPresenter
import com.ixsafen.android.sdk.capture.utils.DeviceSystemProvider

/**
 * The SDK's object graph; [DaggerSdkComponent] builds it from the module factories.
 */
internal interface SdkComponent {
    /**
     * Fills the start activity's permissions manager, capture flow presenter and document liveness
     * service.
     */
    fun inject(activity: LivenessFlowStartActivity)
    fun inject(fragment: InitializationFragment)
    /**
     * Each capture fragment injected gets a presenter tied to the component's one NativeDetector.
     */
    fun inject(fragment: CaptureFragment)
    fun inject(fragment: CaptureInfoFragment)
    /**
     * Present so the fragment can call inject like the others; the implementation assigns nothing.
     */
    fun inject(fragment: CaptureResultFragment)
    fun inject(fragment: WelcomeFragment)
    fun inject(fragment: DocumentSelectionFragment)
    fun inject(fragment: FaceIntroFragment)
    fun inject(fragment: FinalScreenFragment)
    fun inject(fragment: CountrySelectionFragment)

    // Objects handed out directly: no injected class of the SDK asks for them.
    fun ixsafenPresenter(): IxsafenPresenter
    /**
     * Each accessor asks its provider again; bindings built by a lambda or constructor reference
     * give a new object per call.
     */
    fun userConsentPresenter(): UserConsentPresenter
    fun nfcInteractor(): NfcInteractor
    /**
     * A service over the V3 API; documentV4Service wraps the V4 one.
     */
    fun ixsafenApiService(): IxsafenApiService
    fun documentV4Service(): DocumentV4Service
    fun photoMetadataHelper(): PhotoMetadataHelper
    fun preferencesManager(): PreferencesManager
    /**
     * Gives access to the IxsafenConfig the component was built with.
     */
    fun configurationInteractor(): ConfigurationInteractor
    fun deviceSystemProvider(): DeviceSystemProvider
    fun timestampProvider(): TimestampProvider
    fun livenessIntroVideoCache(): LivenessIntroVideoCache
    /**
     * These four detectors are built without the NativeDetector that the capture presenters share.
     */
    fun faceDetector(): FaceDetector
    fun faceOnDocumentDetector(): FaceOnDocumentDetector
    fun mrzDetector(): MRZDetector
    fun rectangleDetector(): RectangleDetector
}
