/*
 * Runs BarcodeDetector on synthetic preview frames, one with a PDF417 code drawn on white and one
 * plain white. A decoded code yields its text and the address state; a blank frame, or one sent
 * while another is being scanned, yields the result with value and state null.
 */
package com.ixsafen.android.sdk.capture.detector.barcode

import com.google.zxing.BarcodeFormat
import com.google.zxing.pdf417.PDF417Writer
import com.ixsafen.android.sdk.capture.detector.awaitOnMainLooper
import com.ixsafen.android.sdk.capture.detector.previewFrame
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.validation.device.BarcodeValidationResult
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BarcodeDetectorTest {

    private val omitted = BarcodeValidationResult(hasBarcodeFrameInMosaic = true)
    private val licence = "@\n\u001e\rANSI 636014040002DL00410278ZC03190008DLDAQD1234562\nDCSPUBLIC\nDACJOHN\nDAJCA\nDAK958340000\n\r"

    private fun pdf417Frame(): DocumentDetectionFrame {
        val matrix = PDF417Writer().encode(licence, BarcodeFormat.PDF_417, 600, 300)
        // -1 is the byte 0xFF, so every pixel starts white.
        val luminance = ByteArray(640 * 480) { -1 }
        for (y in 0 until matrix.height) for (x in 0 until matrix.width) {
            // Each set module becomes a black pixel shifted 20 right and 90 down; a 600x300 matrix
            // then ends at x 620 and y 390, inside 640x480.
            if (matrix[x, y]) luminance[(y + 90) * 640 + x + 20] = 0
        }
        return previewFrame(luminance, 640, 480)
    }

    @Test
    fun `reads a PDF417 frame with its address state and omits the rest`() {
        val detector = BarcodeDetector()

        assertEquals(
            BarcodeValidationResult(licence, "CA", true),
            detector.detect(pdf417Frame()).test().awaitOnMainLooper()
        )
        assertEquals(omitted, detector.detect(previewFrame(ByteArray(640 * 480) { -1 }, 640, 480)).test().awaitOnMainLooper())

        // A realtime frame arriving while one is in flight is not scanned.
        val inFlight = detector.detect(pdf417Frame()).test()
        // Asserted without waiting: this second call emits its answer at once while the first is
        // still pending.
        detector.detect(pdf417Frame()).test().assertValue(omitted)
        assertEquals(licence, inFlight.awaitOnMainLooper().barcodeValue)
    }
}
