/*
 * Checks RectangleDetector and RectangleTransformer on 640 x 480 luminance frames. One test draws
 * two lines of text and finds their ink bounds from the dark bytes. It expects the detected
 * rectangle to enclose that ink with OFFSET_FROM_TEXT_BLOCKS on each side, and a white frame to
 * give NoRectDetected. The other test reuses one transformer for two metrics, so an offset kept
 * between calls would show in the second result.
 */
package com.ixsafen.android.sdk.capture.detector.rectangle

import android.graphics.RectF
import com.ixsafen.android.sdk.capture.detector.awaitOnMainLooper
import com.ixsafen.android.sdk.capture.detector.luminance
import com.ixsafen.android.sdk.capture.detector.previewFrame
import com.ixsafen.android.sdk.capture.detector.renderText
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import io.reactivex.rxjava3.core.Observable
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RectangleDetectorTest {

    // A portrait overlay matching the 640x480 frame: scale 1, no offsets.
    private val metrics = OverlayMetrics(RectF(40f, 100f, 440f, 400f), RectF(20f, 80f, 460f, 420f), 0.8f, 0.5f, 480, 640)

    /**
     * Builds a fresh detector on each call and keeps only its first emission; both inputs are
     * single-item observables.
     */
    private fun detect(luminance: ByteArray) = RectangleDetector(RectangleTransformer())
        .observeRectDetection(Observable.just(metrics), Observable.just(previewFrame(luminance, 640, 480)))
        .firstOrError().test().awaitOnMainLooper()

    @Test
    fun `encloses both text blocks in overlay pixels, or finds nothing on a blank frame`() {
        val image = renderText(640, 480, Triple("IDENTITY CARD", 60, 100), Triple("ANNA MARIA", 300, 380))
        // Ink bounds of what was drawn
        val dark = image.luminance.withIndex().filter { it.value.toInt() and 0xFF < 128 }.map { it.index }
        // dark holds the indices of bytes that are below 128 once masked with 0xFF to 0..255. The
        // frame is row-major, so x is index % 640 and y is index / 640.
        val ink = IxsafenRectF(
            dark.minOf { it % 640 }.toFloat(), dark.minOf { it / 640 }.toFloat(),
            dark.maxOf { it % 640 }.toFloat(), dark.maxOf { it / 640 }.toFloat()
        )

        val found = detect(image.luminance) as RectDetectionResult.RectDetected
        val margin = RectangleTransformer.OFFSET_FROM_TEXT_BLOCKS
        listOf(
            found.rectF.left to ink.left - margin, found.rectF.top to ink.top - margin,
            found.rectF.right to ink.right + margin, found.rectF.bottom to ink.bottom + margin
        ).forEach { (actual, expected) -> assertEquals(expected, actual, 3f) }
        assertEquals(IxsafenRectF(40f, 100f, 440f, 400f), found.realCaptureRect)
        assertEquals(IxsafenRectF(20f, 80f, 460f, 420f), found.previewRect)

        // Every byte is -1, which is 0xFF or full white, so there is no ink to find.
        assertEquals(RectDetectionResult.NoRectDetected, detect(ByteArray(640 * 480) { -1 }))
    }

    @Test
    fun `a transform offsets only the axis that its own metrics overflow`() {
        val transformer = RectangleTransformer()
        // For the first call, 1920 / 640 = 3 beats 1080 / 480 = 2.25, so the 480 side grows to
        // 1440 and overflows 1080 by 360; half of that, 180, comes off x, and (300, 300, 600, 600)
        // becomes (120, 300, 420, 600). In the second call, 960 / 480 = 2 beats 640 / 640 = 1, and
        // 640 * 2 = 1280 overflows 640 by 640, so y loses 320.
        val rect = IxsafenRectF(100f, 100f, 200f, 200f)
        val margin = RectangleTransformer.OFFSET_FROM_TEXT_BLOCKS
        // Portrait overlay: scale 3, width offset 180.
        assertEquals(
            IxsafenRectF(120f - margin, 300f - margin, 420f + margin, 600f + margin),
            transformer(rect, RectangleTransformer.TransformMetrics(640, 480, 1080, 1920))
        )
        // Then a wide one: scale 2, height offset 320, and no width offset left from before.
        assertEquals(
            IxsafenRectF(200f - margin, -120f - margin, 400f + margin, 80f + margin),
            transformer(rect, RectangleTransformer.TransformMetrics(640, 480, 960, 640))
        )
    }
}
