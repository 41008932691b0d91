package com.ixsafen.android.sdk.capture.ui.camera

/**
 * A preview frame (NV21 [data] of [width] x [height], as the camera delivers it) or a picture (JPEG
 * [data]). [previewWidth] x [previewHeight] is the camera preview's size in the same axes as [data].
 * The limits frames are the overlay's visible (inner) and captured (outer) rectangles in [data]'s own
 * pixels; for a picture, in the picture once turned upright. [orientation] is how far [data] must be
 * turned clockwise to stand upright: quarter turns (0..3) for preview frames, degrees for pictures.
 */
class DocumentDetectionFrame(
    val data: ByteArray,
    val width: Int,
    val height: Int,
    val previewWidth: Int,
    val previewHeight: Int,
    val innerPreviewLimitsFrame: Frame? = null,
    val outerPreviewLimitsFrame: Frame,
    val orientation: Int
) : CameraFrame
