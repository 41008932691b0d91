/*
 * Hosts one TextureView and sizes it to cover the whole view at the preview's upright aspect
 * ratio, centred so any overflow is cut equally from opposite sides. setupTextureView installs the
 * texture view, and its ready surface fires onSurfaceAvailable. start records the source, swaps
 * width and height for rotated images, starts the preview if a surface exists and requests a new
 * layout. Until start has run, onMeasure sizes the child to the view exactly.
 */
package com.ixsafen.android.sdk.capture.ui.camera.view

import android.content.Context
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.util.AttributeSet
import android.view.TextureView
import android.view.ViewGroup
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import kotlin.math.max
import kotlin.math.roundToInt

/**
 * Shows the camera preview filling the view: the preview keeps its shape and the overflow is cut
 * evenly from both sides.
 */
class CameraSourcePreview @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewGroup(context, attrs), TextureView.SurfaceTextureListener {

    /** The preview's size as shown upright; 0 until the camera runs. */
    var previewWidth: Int = 0
        private set
    var previewHeight: Int = 0
        private set

    internal var cameraSource: CameraSource? = null
        private set

    /** Told each time a new preview surface is ready. */
    internal var onSurfaceAvailable: (() -> Unit)? = null

    private var surfaceTexture: SurfaceTexture? = null

    /**
     * Puts a new texture view in place; the camera can start once its surface is ready.
     */
    fun setupTextureView() {
        removeAllViews()
        // Cleared so that start does not pass the removed view's surface to the camera; the new
        // view's listener sets it again.
        surfaceTexture = null
        addView(TextureView(context).also { it.surfaceTextureListener = this })
    }

    fun takePicture(shutter: Camera.ShutterCallback?, callback: MediaCaptureCallback) {
        cameraSource?.takePicture(shutter, callback)
            ?: callback.onErrorTakingPicture(CameraSource.TakePictureException("The camera is not running"))
    }

    fun startVideo(callback: MediaCaptureCallback, outputPath: String, config: VideoCaptureConfig) {
        cameraSource?.startVideo(callback, outputPath, config) ?: callback.onVideoCanceled()
    }

    internal fun start(source: CameraSource) {
        cameraSource = source
        // A rotation of 90 or 270 degrees swaps the axes; e.g. a 1280x720 preview at 90 becomes
        // 720 wide and 1280 tall.
        val turned = source.imageRotation % 180 != 0
        val size = source.previewSize
        previewWidth = if (turned) size.height else size.width
        previewHeight = if (turned) size.width else size.height
        // Without a surface yet, the preview is not started here.
        surfaceTexture?.let { source.startPreview(it) }
        requestLayout()
    }

    internal fun stop() {
        cameraSource?.stop()
    }

    internal fun release() {
        cameraSource?.release()
        cameraSource = null
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(width, height)
        // The larger ratio makes the child cover both axes; e.g. a 1080x1920 view over a 480x640
        // preview gives max(2.25, 3) = 3, so the child is 1440x1920. A zero preview width means
        // there is no preview yet, and the child then matches the view.
        val scale = if (previewWidth == 0) 0f else max(width / previewWidth.toFloat(), height / previewHeight.toFloat())
        val childWidth = if (scale == 0f) width else (previewWidth * scale).roundToInt()
        val childHeight = if (scale == 0f) height else (previewHeight * scale).roundToInt()
        for (i in 0 until childCount) {
            getChildAt(i).measure(
                MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY)
            )
        }
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // This is negative when the child is larger, so it overflows both sides equally; e.g.
            // (1080 - 1440) / 2 = -180.
            val left = (r - l - child.measuredWidth) / 2
            val top = (b - t - child.measuredHeight) / 2
            child.layout(left, top, left + child.measuredWidth, top + child.measuredHeight)
        }
    }

    override fun onSurfaceTextureAvailable(surface: SurfaceTexture, width: Int, height: Int) {
        surfaceTexture = surface
        onSurfaceAvailable?.invoke()
    }

    override fun onSurfaceTextureSizeChanged(surface: SurfaceTexture, width: Int, height: Int) = Unit

    override fun onSurfaceTextureDestroyed(surface: SurfaceTexture): Boolean {
        surfaceTexture = null
        // Returning true lets the TextureView release the surface texture itself.
        return true
    }

    override fun onSurfaceTextureUpdated(surface: SurfaceTexture) = Unit
}
