/*
 * Draws a passport's two MRZ lines into a PNG and checks that MRZDetector, given a
 * DocumentCodeValidator, reports true for the valid second line and false when one check digit is
 * wrong.
 */
package com.ixsafen.android.sdk.capture.detector.mrz

import com.ixsafen.android.sdk.capture.detector.awaitOnMainLooper
import com.ixsafen.android.sdk.capture.detector.renderText
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MRZDetectorTest {

    /** A picture of the passport's MRZ, the MRZ inside its outer limits. */
    private fun passportPicture(secondLine: String): DocumentDetectionFrame {
        val png = ByteArrayOutputStream().also {
            ImageIO.write(
                renderText(
                    960, 200,
                    Triple("P<UTOERIKSSON<<ANNA<MARIA<<<<<<<<<<<<<<<<<<<", 40, 90),
                    Triple(secondLine, 40, 150)
                ),
                "png", it
            )
        }.toByteArray()
        // The data is PNG bytes rather than the NV21 luminance previewFrame builds, and no inner
        // limits are given.
        return DocumentDetectionFrame(png, 960, 200, 960, 200, null, Frame(940, 180, 10, 10), 0)
    }

    @Test
    fun `detects a valid passport MRZ and rejects a wrong check digit`() {
        val detector = MRZDetector()

        assertTrue(
            detector.detect(passportPicture("L898902C36UTO7408122F1204159ZE184226B<<<<<10"), DocumentCodeValidator())
                .test().awaitOnMainLooper()
        )
        // Only the document number's check digit changes, 6 to 7. L898902C3 sums to 316 with
        // weights 7, 3, 1, so the digit must be 6; swapping its 0 for O adds 24 and gives 0, not
        // 7.
        assertFalse(
            detector.detect(passportPicture("L898902C37UTO7408122F1204159ZE184226B<<<<<10"), DocumentCodeValidator())
                .test().awaitOnMainLooper()
        )
    }
}
