package com.ixsafen.android.sdk.capture.ui.camera

import android.graphics.RectF
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import kotlin.math.max

/**
 * Runs the camera behind [cameraPreview] and maps the overlay's rectangles (view pixels) into the
 * camera's images.
 */
class CameraWrapper(
    private val cameraPreview: CameraSourcePreview,
    private val listener: CameraWrapperListener
) {

    interface CameraWrapperListener {
        fun onCameraNotFound()
        fun onCameraPreviewAvailable()
        fun onCameraUnavailable()
        fun onNextFrame(data: ByteArray, width: Int, height: Int, rotation: Int)
        fun onUnknownCameraError(exception: UnknownCameraException)
    }

    private var isFront = false
    private var torchMode = TorchMode.OFF
    private var focusWeights: Pair<Float, Float>? = null
    private var innerPreviewLimits: RectF? = null
    private var outerPreviewLimits: RectF? = null

    private val cameraSource: CameraSource? get() = cameraPreview.cameraSource

    init {
        cameraPreview.onSurfaceAvailable = listener::onCameraPreviewAvailable
    }

    fun setIsFront(isFront: Boolean) {
        this.isFront = isFront
    }

    fun setTorchMode(torchMode: TorchMode) {
        this.torchMode = torchMode
        cameraSource?.setTorchMode(torchMode)
    }

    /**
     * Opens the camera (ready to record when [isVideo]) and starts its preview. While it is already
     * open in that mode nothing changes, so a running recording goes on.
     */
    fun start(isVideo: Boolean, videoCaptureConfig: VideoCaptureConfig?) {
        cameraSource?.let {
            if (it.isVideo == isVideo) return
            stop()
            release()
        }
        val source = try {
            CameraSource.open(isFront, (cameraPreview.display?.rotation ?: 0) * 90, isVideo, videoCaptureConfig)
        } catch (e: RuntimeException) {
            listener.onCameraUnavailable()
            return
        }
        if (source == null) {
            listener.onCameraNotFound()
            return
        }
        source.setErrorCallback { listener.onUnknownCameraError(UnknownCameraException("Camera error $it")) }
        source.setTorchMode(torchMode)
        focusWeights?.let { (horizontal, vertical) -> source.setFocusArea(horizontal, vertical) }
        cameraPreview.start(source)
    }

    fun setFrameCallback() {
        cameraSource?.setFrameCallback(listener::onNextFrame)
    }

    /**
     * Focuses the camera on the capture frame, which covers these shares of the preview's width and
     * height.
     */
    fun configureCamera(horizontalWeight: Float, verticalWeight: Float) {
        focusWeights = horizontalWeight to verticalWeight
        cameraSource?.setFocusArea(horizontalWeight, verticalWeight)
    }

    fun setPreviewLimits(innerLimits: RectF, outerLimits: RectF) {
        innerPreviewLimits = innerLimits
        outerPreviewLimits = outerLimits
    }

    fun getOuterPreviewLimits(): RectF? = outerPreviewLimits

    /** The inner limits in the preview frames' own pixels; null until both the limits and the camera are there. */
    fun getInnerPreviewLimitsFrame(): Frame? = innerPreviewLimits?.let { toPreviewFrame(it) }

    fun getOuterPreviewLimitsFrame(): Frame? = outerPreviewLimits?.let { toPreviewFrame(it) }

    /** View pixels per image pixel for an upright image of [width] x [height] filling the preview. */
    fun getZoomFactor(width: Int, height: Int): Float =
        max(cameraPreview.width / width.toFloat(), cameraPreview.height / height.toFloat())

    /** How far, in view pixels, the filling image overflows the preview on its left. */
    fun getHorizontalOffset(width: Int, height: Int): Float =
        (width * getZoomFactor(width, height) - cameraPreview.width) / 2

    fun getVerticalOffset(width: Int, height: Int): Float =
        (height * getZoomFactor(width, height) - cameraPreview.height) / 2

    fun isRecording(): Boolean = cameraSource?.isRecording == true

    fun finishRecording(isSuccess: Boolean) {
        cameraSource?.finishRecording(isSuccess)
    }

    fun stop() {
        cameraPreview.stop()
    }

    fun release() {
        cameraPreview.release()
    }

    private fun toPreviewFrame(rect: RectF): Frame? {
        val source = cameraSource ?: return null
        val uprightWidth = cameraPreview.previewWidth
        val uprightHeight = cameraPreview.previewHeight
        val zoom = getZoomFactor(uprightWidth, uprightHeight)
        val x = ((rect.left + getHorizontalOffset(uprightWidth, uprightHeight)) / zoom).toInt()
        val y = ((rect.top + getVerticalOffset(uprightWidth, uprightHeight)) / zoom).toInt()
        val width = (rect.width() / zoom).toInt()
        val height = (rect.height() / zoom).toInt()
        // Turns the upright rectangle back into the frame as the sensor delivers it.
        return when (source.imageRotation) {
            90 -> Frame(height, width, y, uprightWidth - x - width)
            180 -> Frame(width, height, uprightWidth - x - width, uprightHeight - y - height)
            270 -> Frame(height, width, uprightHeight - y - height, x)
            else -> Frame(width, height, x, y)
        }
    }
}
