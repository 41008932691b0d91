package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.RectF

/**
 * What the overlay reports once laid out, in its own pixels (it covers the camera preview):
 * [visibleCaptureRect] is the frame the user sees, [realCaptureRect] the larger area captured around
 * it, [bigHorizontalWeight] and [verticalWeight] the shares (0..1) of the overlay's [width] and
 * [height] the visible frame covers.
 */
data class OverlayMetrics(
    val visibleCaptureRect: RectF,
    val realCaptureRect: RectF,
    val bigHorizontalWeight: Float,
    val verticalWeight: Float,
    val width: Int,
    val height: Int
)
