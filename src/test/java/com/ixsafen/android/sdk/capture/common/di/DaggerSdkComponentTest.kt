/*
 * Starts the document capture flow activity under Robolectric against a local stub server, then
 * checks that injection filled the activity's and two fragments' fields and that the SDK component
 * builds each listed binding. The server belongs to one test instance and is closed after the
 * test.
 */
package com.ixsafen.android.sdk.capture.common.di

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.ui.InitializationFragment
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.WelcomeFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity
import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.After
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class DaggerSdkComponentTest {

    /**
     * Created with the same token that the config below carries.
     */
    private val server = IxsafenStubServer("sdk-token")

    @After
    fun stop() = server.close()

    @Test
    fun `the component the sdk builds on start injects its screens and builds every binding`() {
        val intent = LivenessFlowStartActivity.createDocumentIntent(
            RuntimeEnvironment.getApplication(),
            IxsafenConfig(server.baseUrl, "sdk-token"),
            CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.PASSPORT)
        )
        // setup() takes the activity through create, start and resume, so injection done in any of
        // those steps has happened before the asserts.
        val activity = Robolectric.buildActivity(LivenessFlowStartActivity::class.java, intent).setup().get()
        assertNotNull(activity.runtimePermissionsManager)
        assertNotNull(activity.presenter)
        assertNotNull(activity.livenessService)

        val initialization = InitializationFragment.newInstance()
        val welcome = WelcomeFragment()
        // Added without a container view, so no layout slot is needed; commitNow runs the
        // transaction before returning.
        activity.supportFragmentManager.beginTransaction().add(initialization, null).add(welcome, null).commitNow()
        assertNotNull(initialization.initializationPresenter)
        // The factory is exercised by building a presenter with default options.
        assertNotNull(welcome.presenterFactory.create(WelcomeScreenOptions()))

        // SdkController keeps the component built during the activity's start; calling each
        // provision method constructs that binding, so one that throws fails the test.
        with(SdkController.getInstance().getSdkComponent()) {
            listOf(
                ixsafenPresenter(), userConsentPresenter(), nfcInteractor(), ixsafenApiService(), documentV4Service(),
                photoMetadataHelper(), preferencesManager(), configurationInteractor(), deviceSystemProvider(),
                timestampProvider(), livenessIntroVideoCache(), faceDetector(), faceOnDocumentDetector(),
                mrzDetector(), rectangleDetector()
            ).forEach { assertNotNull(it) }
        }
    }
}
