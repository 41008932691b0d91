package com.ixsafen.android.sdk.capture.ui.camera.util

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.detector.previewFrame
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.AutoCaptureMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragmentPresenter
import io.reactivex.rxjava3.schedulers.Schedulers
import io.reactivex.rxjava3.schedulers.TestScheduler
import io.reactivex.rxjava3.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DocumentAutoCaptureHelperTest {

    private val timer = TestScheduler()
    /**
     * The getters hand back trampolines for io and ui and the outer test's TestScheduler for
     * timer, so the presenter and the helper share one virtual clock.
     */
    private val schedulers = object : SchedulersProvider() {
        override val io get() = Schedulers.trampoline()
        override val ui get() = Schedulers.trampoline()
        override val timer get() = this@DocumentAutoCaptureHelperTest.timer
    }
    private val events = mutableListOf<String>()
    private val results = mutableListOf<DocumentProcessingResults>()
    private val view = object : CaptureFragmentPresenter.View {
        override fun showCaptureActionButton() { events += "button" }
        override fun onImageProcessingResult(documentProcessingResults: DocumentProcessingResults) { results += documentProcessingResults }
        override fun captureCurrentFrame() { events += "capture" }
        override fun clearEdges() = Unit
    }

    /** A light card exactly filling the 240x160 inner limits of a dark 320x240 frame, with a white patch if [glare]. */
    private fun cardFrame(glare: Boolean): DocumentDetectionFrame {
        // Pixel i sits at x = i % 320 and y = i / 320. For example, i = 320 * 100 + 150 gives x
        // 150 and y 100, which is 255 with glare and 190 without. The glare branch is checked
        // first, so the 100x60 patch overrides the card's value.
        val luminance = ByteArray(320 * 240) { i ->
            val x = i % 320
            val y = i / 320
            when {
                glare && x in 100..199 && y in 80..139 -> 255
                x in 40..279 && y in 40..199 -> 190
                else -> 50
            }.toByte()
        }
        // These values match the card rectangle drawn above: 240 by 160, starting at x 40 and y
        // 40.
        return previewFrame(luminance, 320, 240, Frame(240, 160, 40, 40))
    }

    @Test
    fun `capture screen captures a frame with four edges and no glare, not a glare frame`() {
        val nativeDetector = NativeDetector()
        // The presenter and the helper share one NativeDetector, so frames pushed into its
        // getFrameData subject reach the helper's checks.
        val presenter = CaptureFragmentPresenter(nativeDetector, DocumentAutoCaptureHelper(nativeDetector, BarcodeDetector(), schedulers), schedulers)
        presenter.setup(view, AutoCaptureMode.CaptureOnEdgeDetected(3000L), CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.PASSPORT), 0)
        presenter.onResume()
        // Runs whatever is due on the timer at time zero, such as work scheduled by onResume,
        // without moving the clock.
        timer.triggerActions()
        // The cast assumes the detector exposes a PublishSubject; onNext on it stands in for
        // camera frames.
        val frames = nativeDetector.getFrameData() as PublishSubject<DocumentDetectionFrame>

        // All four edges are found, but glare makes the frame invalid, so no capture happens.
        frames.onNext(cardFrame(glare = true))
        assertTrue(results.single().edgeDetectionResults.hasAll())
        assertTrue(results.single().glareResults.hasGlare)
        assertFalse(results.single().isValidDocumentImage)
        // After the 3000 ms passed to CaptureOnEdgeDetected, only the button has been shown.
        timer.advanceTimeBy(3000, TimeUnit.MILLISECONDS)
        assertEquals(listOf("button"), events)

        // The same card without glare is valid; its result reports that the barcode check was not
        // executed.
        frames.onNext(cardFrame(glare = false))
        assertTrue(results.last().isValidDocumentImage)
        assertFalse(results.last().barcodeResults.wasExecuted)
        // The helper stops at the capture: later frames are not checked.
        frames.onNext(cardFrame(glare = false))
        assertEquals(listOf("button", "capture"), events)
        assertEquals(2, results.size)
    }
}
