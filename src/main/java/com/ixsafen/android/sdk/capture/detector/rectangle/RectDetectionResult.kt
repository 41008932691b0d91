package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF

/**
 * A text rectangle found in a frame, in overlay pixels, with the overlay's capture rectangles.
 */
sealed class RectDetectionResult {

    data class RectDetected(
        val rectF: IxsafenRectF,
        val realCaptureRect: IxsafenRectF,
        val previewRect: IxsafenRectF
    ) : RectDetectionResult()

    object NoRectDetected : RectDetectionResult()
}
