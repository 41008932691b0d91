/*
 * Drives LivenessFlowStartActivity through its document liveness screens under Robolectric,
 * asserting each step by the current fragment's tag. The camera, preview surface, recorder output
 * and media player are stood in for, and RxJava's computation scheduler is a TestScheduler, so
 * timed steps move only when advance is called. Main-looper work runs on idle. A stub server that
 * holds TOKEN receives the uploads. Tests check the activity's result code, the returned document
 * id and the session files left in filesDir. walkCardFlowToPreview is the shared path from the
 * info screen to the video preview, and the upload tests press its final button afterwards.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.Manifest.permission.CAMERA
import android.Manifest.permission.RECORD_AUDIO
import android.app.Activity
import android.app.Application
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.os.Looper
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentFormat.CARD
import com.ixsafen.android.sdk.capture.DocumentFormat.FOLDED
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.DocumentType.PASSPORT
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.FLOW_INFO_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURED_CONFIRMATION_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_BACK_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_ONE_SIDED_DOC_PROGRESS_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_PREVIEW_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STARTED_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.VIDEO_STOP_CHECK_TAG
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentLivenessFlow
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowCamera
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowStatFs
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * Config installs PictureCamera as the Camera shadow for every test in this class, so started
 * previews can be reached and pictures arrive as JPEG bytes.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [LivenessFlowStartActivityTest.PictureCamera::class])
class LivenessFlowStartActivityTest {

    /** Robolectric's camera hands pictures over empty; this one gives a real JPEG. */
    @Implements(Camera::class)
    class PictureCamera : ShadowCamera() {
        /**
         * Besides starting the preview, this stores the shadow in last, so tests can push preview
         * frames into the camera the activity actually opened.
         */
        @Implementation
        override fun startPreview() {
            last = this
            super.startPreview()
        }

        @Implementation
        override fun takePicture(shutter: Camera.ShutterCallback?, raw: Camera.PictureCallback?, jpeg: Camera.PictureCallback?) {
            // Encodes a blank 640x480 bitmap at JPEG quality 90, so whatever the flow saves is a
            // decodable image rather than an empty array.
            val bytes = ByteArrayOutputStream().also {
                Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it)
            }.toByteArray()
            // Only the JPEG callback is called, with a null camera argument; any shutter or raw
            // callback passed in is ignored.
            jpeg?.onPictureTaken(bytes, null)
        }

        companion object {
            /**
             * It is shared by every instance and overwritten on each startPreview, so it always
             * refers to the most recent preview. Reading it before any preview has started throws,
             * because it is lateinit.
             */
            lateinit var last: PictureCamera
        }
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own clock and stub server,
     * and tearDown closes that server.
     */
    private val app: Application = RuntimeEnvironment.getApplication()
    private val timer = TestScheduler()
    private val server = IxsafenStubServer(TOKEN)

    @Before
    fun setUp() {
        // Every computation-scheduler request now gets timer, so the flow's delays and intervals
        // fire only when advance moves the virtual clock.
        RxJavaPlugins.setComputationSchedulerHandler { timer }
        // Registers a single back-facing camera with id 0, so the activity has a camera to open.
        ShadowCamera.addCameraInfo(0, Camera.CameraInfo().apply { facing = Camera.CameraInfo.CAMERA_FACING_BACK })
        // Any StatFs query on filesDir reports 100,000 blocks total, free and available.
        ShadowStatFs.registerStats(app.filesDir, 100_000, 100_000, 100_000)
        // Every media source reports a duration of 1000 ms and a preparation delay of 0, so any
        // player in the flow prepares at once.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        // Both permissions are granted before launch, so the activity does not stop at a
        // permission request; deniedPermissionsCancel revokes them first.
        shadowOf(app).grantPermissions(CAMERA, RECORD_AUDIO)
    }

    @After
    fun tearDown() {
        // Restores the default schedulers, so the TestScheduler does not leak into later test
        // classes.
        RxJavaPlugins.reset()
        server.close()
    }

    /**
     * Builds the flow intent against the stub server with analytics off, then setup runs create,
     * start and resume, and idle drains what those posted. The token and baseUrl defaults are
     * overridden only to provoke upload errors.
     */
    private fun launch(type: DocumentType?, format: DocumentFormat? = null, country: CountryCode? = null, token: String = TOKEN, baseUrl: String = server.baseUrl) =
        LivenessFlowStartActivity.createDocumentIntent(
            app,
            IxsafenConfig(baseUrl, token, disableMobileSdkAnalytics = true),
            CaptureStepDataBundle(CaptureType.DOCUMENT, type, country, format)
        ).let { Robolectric.buildActivity(LivenessFlowStartActivity::class.java, it).setup().get() }
            .also { idle() }

    /**
     * Runs every task already queued on the main looper; it does not move the TestScheduler.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Moves the virtual clock first, then drains the main looper, so UI changes posted by the
     * timed actions land before the next assertion.
     */
    private fun advance(ms: Long) {
        timer.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        idle()
    }

    /**
     * Used for work that runs on real threads, such as uploads. It checks up to 400 times with a
     * 25 ms sleep between checks, about 10 seconds in all. Each round first drains the main looper
     * so posted results apply. It throws AssertionError if the condition never holds.
     */
    private fun awaitMain(done: () -> Boolean) {
        repeat(400) {
            idle()
            if (done()) return
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /**
     * The last fragment added is the current flow screen; last() throws NoSuchElementException
     * when no fragment is attached.
     */
    private val LivenessFlowStartActivity.screen get() = supportFragmentManager.fragments.last()

    private fun LivenessFlowStartActivity.click(id: Int) {
        // The id is looked up only in the current screen's view, so a button on an earlier screen
        // cannot be clicked by mistake.
        screen.requireView().findViewById<View>(id).performClick()
        idle()
    }

    private fun LivenessFlowStartActivity.text(id: Int) = screen.requireView().findViewById<TextView>(id).text.toString()

    /**
     * The !! fails the test if filesDir cannot be listed. In the walk below the count reaches 3,
     * and the tests look for names with the IMG_2_ prefix among them.
     */
    private fun LivenessFlowStartActivity.sessionFiles() =
        filesDir.listFiles()!!.filter { it.name.startsWith("IXSAFEN_DL_") }

    /**
     * Null when nothing has been shown yet or the latest dialog is not an AlertDialog.
     */
    private val latestDialog get() = ShadowDialog.getLatestDialog() as? AlertDialog

    /** Robolectric's TextureView never gets a surface; hand it one. */
    private fun LivenessFlowStartActivity.surfaceReady() {
        // Assumes the TextureView is the first child of cameraPreview. It calls the listener the
        // activity installed, as the framework would once a surface exists; a null listener fails
        // the test here.
        val texture = findViewById<ViewGroup>(R.id.cameraPreview).getChildAt(0) as TextureView
        texture.surfaceTextureListener!!.onSurfaceTextureAvailable(SurfaceTexture(0), 640, 480)
        idle()
    }

    /**
     * Walks a card-format flow step by step. From the info screen with its overlay visible, it
     * goes to the capture start screen, waits 3 s and presses capture. Then comes the started
     * check, and 2 s later the back screen with the torch on. After 3 s and another press it
     * reaches the stop check, and 2 s later the confirmation. The confirmation's first action
     * leads to the preview. It needs a launch whose format is already known, otherwise the overlay
     * assertion fails.
     */
    private fun LivenessFlowStartActivity.walkCardFlowToPreview() {
        surfaceReady()
        assertEquals(FLOW_INFO_SCREEN_TAG, screen.tag)
        assertEquals(app.getString(R.string.ixsafen_video_capture_button_primary_start), text(R.id.btnAction))
        assertEquals(View.VISIBLE, screen.requireView().findViewById<View>(R.id.documentOverlay).visibility)
        click(R.id.btnAction)
        assertEquals(VIDEO_CAPTURE_START_SCREEN_TAG, screen.tag)
        assertEquals(app.getString(R.string.ixsafen_doc_video_capture_header_step1), text(R.id.mainText))
        // The recording runs into the flow's video file; Robolectric's recorder writes nothing.
        File(presenter.getOutputFilePath()).writeBytes(byteArrayOf(0, 0, 0, 24))
        // Sends one preview frame of 640 * 480 * 3 / 2 = 460,800 bytes, the size of a 640x480
        // frame in the 12-bits-per-pixel NV21 preview layout.
        PictureCamera.last.invokePreviewCallback(ByteArray(640 * 480 * 3 / 2))
        advance(3000)
        click(R.id.btnCaptureAction)
        assertEquals(VIDEO_STARTED_CHECK_TAG, screen.tag)
        advance(2000)
        assertEquals(VIDEO_CAPTURE_BACK_SCREEN_TAG, screen.tag)
        assertEquals(app.getString(R.string.ixsafen_doc_video_capture_button_primary_fallback_end), text(R.id.btnCaptureAction))
        // The torch requirement is read from the presenter while the back-side screen is shown.
        assertEquals(TorchMode.ON, presenter.getCameraRequirement().torchMode)
        advance(3000)
        click(R.id.btnCaptureAction)
        assertEquals(VIDEO_STOP_CHECK_TAG, screen.tag)
        advance(2000)
        assertEquals(VIDEO_CAPTURED_CONFIRMATION_TAG, screen.tag)
        // The confirmation screen's toolbar is expected to show the welcome title with no
        // subtitle.
        assertEquals(app.getString(R.string.ixsafen_welcome_title) to null, supportActionBar!!.title to supportActionBar!!.subtitle)
        click(R.id.btnFirstAction)
        assertEquals(VIDEO_PREVIEW_TAG, screen.tag)
        assertEquals(app.getString(R.string.ixsafen_video_confirmation_button_primary), text(R.id.btnFirstAction))
        // The three session files are the ones the upload test later expects to find on the server
        // under the returned document id.
        assertEquals(3, sessionFiles().size)
    }

    @Test
    fun cardFlowUploadsImagesAndVideoAndEndsWithTheDocumentId() {
        val activity = launch(NATIONAL_IDENTITY_CARD, CARD, FR)
        activity.walkCardFlowToPreview()

        activity.click(R.id.btnFirstAction)
        awaitMain { activity.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val documentId = shadowOf(activity).resultIntent.getStringExtra(DocumentLivenessFlow.DOCUMENT_ID_EXTRA)
        assertEquals(3, server.documents.getValue(documentId!!).size)
        assertEquals(emptyList<File>(), activity.sessionFiles())
    }

    @Test
    fun passportProgressSwitchesTheTorchAndTakesTheEndPictureWhenItEnds() {
        val activity = launch(PASSPORT)
        activity.surfaceReady()
        activity.click(R.id.btnAction)
        advance(3000)
        activity.click(R.id.btnCaptureAction)
        assertEquals(VIDEO_ONE_SIDED_DOC_PROGRESS_TAG, activity.screen.tag)

        val torch = { activity.presenter.getCameraRequirement().torchMode }
        assertEquals(TorchMode.AUTO, torch())
        advance(1000)
        assertEquals(TorchMode.ON, torch())
        advance(4000)
        assertEquals(TorchMode.OFF, torch())
        advance(1000)
        assertEquals(VIDEO_STOP_CHECK_TAG, activity.screen.tag)
        assertTrue(activity.sessionFiles().any { it.name.startsWith("IXSAFEN_DL_IMG_2_") })
    }

    @Test
    fun backGoesToTheFirstStepDroppingTheSessionAndCancelsThere() {
        val activity = launch(DRIVING_LICENCE, CARD, FR)
        activity.surfaceReady()
        activity.click(R.id.btnAction)
        // Writes the recording file, so the back press has a session file to delete.
        File(activity.presenter.getOutputFilePath()).writeBytes(byteArrayOf(1))

        activity.onBackPressed()
        idle()
        assertEquals(FLOW_INFO_SCREEN_TAG, activity.screen.tag)
        assertEquals(emptyList<File>(), activity.sessionFiles())

        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun toolbarNamesTheDocumentAndItsCountryUnlessFolded() {
        fun toolbar(type: DocumentType, format: DocumentFormat?, country: CountryCode?) =
            launch(type, format, country).supportActionBar!!.let { it.title to it.subtitle }

        assertEquals("Identity card" to "France", toolbar(NATIONAL_IDENTITY_CARD, CARD, FR))
        assertEquals("Identity card" to "", toolbar(NATIONAL_IDENTITY_CARD, CARD, null))
        assertEquals("French driving licence" to null, toolbar(DRIVING_LICENCE, FOLDED, FR))
        assertEquals("Passport" to null, toolbar(PASSPORT, null, null))
    }

    @Test
    fun chosenFormatShowsItsOverlay() {
        // No format is given for an Italian identity card, so the overlay starts INVISIBLE and a
        // format dialog is shown. Picking cardFormat in that dialog makes the overlay VISIBLE.
        val activity = launch(NATIONAL_IDENTITY_CARD, null, CountryCode.IT)
        activity.surfaceReady()
        val overlay = activity.screen.requireView().findViewById<View>(R.id.documentOverlay)
        assertEquals(View.INVISIBLE, overlay.visibility)

        // The card frame is laid out as before the choice, with the same metrics.
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cardFormat).performClick()
        idle()

        assertEquals(View.VISIBLE, overlay.visibility)
    }

    @Test
    fun deniedPermissionsCancel() {
        // Denying before launch makes the activity request both permissions itself.
        shadowOf(app).denyPermissions(CAMERA, RECORD_AUDIO)
        val activity = launch(PASSPORT)
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf(CAMERA, RECORD_AUDIO), request.requestedPermissions.toList())

        // CAMERA denied with RECORD_AUDIO granted still cancels, so a single denial is enough to
        // end the flow.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_GRANTED))

        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun uploadErrorsMapToTheirReactions() {
        // A refused token ends the activity with 446.
        val expired = launch(NATIONAL_IDENTITY_CARD, CARD, FR, token = "expired")
        expired.walkCardFlowToPreview()
        expired.click(R.id.btnFirstAction)
        awaitMain { expired.isFinishing }
        assertEquals(446, shadowOf(expired).resultCode)

        // An unreachable server tells so and keeps the preview.
        val offline = launch(NATIONAL_IDENTITY_CARD, CARD, FR, baseUrl = IxsafenStubServer(TOKEN).run { baseUrl.also { close() } })
        offline.walkCardFlowToPreview()
        offline.click(R.id.btnFirstAction)
        // The wait ends only when the latest dialog's message is the network error detail.
        awaitMain { latestDialog?.findViewById<TextView>(android.R.id.message)?.text == app.getString(R.string.ixsafen_generic_error_network_detail) }
        assertFalse(offline.isFinishing)
        assertEquals(VIDEO_PREVIEW_TAG, offline.screen.tag)

        // A pinned certificate that doesn't match ends the activity with 445 and the message.
        offline.showFileUploadErrorDialog(UploadErrorType.InvalidCertificate("pin mismatch"))
        assertEquals(445, shadowOf(offline).resultCode)
        assertEquals("pin mismatch", shadowOf(offline).resultIntent.getStringExtra("INVALID_CERTIFICATE_MESSAGE"))
    }

    @Test
    fun missingFileShowsTheFilesNotFoundDialogWhichRestartsTheFlow() {
        val activity = launch(NATIONAL_IDENTITY_CARD, CARD, FR)
        activity.walkCardFlowToPreview()
        activity.sessionFiles().first { it.name.startsWith("IXSAFEN_DL_IMG_2_") }.delete()

        activity.click(R.id.btnFirstAction)
        val dialog = latestDialog!!
        assertEquals(app.getString(R.string.ixsafen_video_confirmation_error_no_video), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        assertTrue(server.media.isEmpty())

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals(FLOW_INFO_SCREEN_TAG, activity.screen.tag)
        assertEquals(emptyList<File>(), activity.sessionFiles())
    }

    private companion object {
        /**
         * Shared by the stub server and the default launch, so a launch with any other token is
         * refused by the server.
         */
        const val TOKEN = "flow-test-token"
    }
}
