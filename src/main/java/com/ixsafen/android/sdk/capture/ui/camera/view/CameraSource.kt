package com.ixsafen.android.sdk.capture.ui.camera.view

import android.graphics.Rect
import android.graphics.SurfaceTexture
import android.hardware.Camera
import android.media.MediaRecorder
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/**
 * One opened camera: its preview, frames, pictures, recording and torch. Callbacks arrive on the
 * thread that opened it.
 */
@Suppress("DEPRECATION")
class CameraSource private constructor(
    private val camera: Camera,
    /** Clockwise degrees that turn the camera's images upright on the current display. */
    val imageRotation: Int,
    val isVideo: Boolean
) {

    class TakePictureException(message: String, cause: Throwable? = null) : Exception(message, cause)

    /** Size of the preview frames as the sensor lies (landscape on phones). */
    val previewSize: Camera.Size = camera.parameters.previewSize

    private var recorder: MediaRecorder? = null
    private var recordingCallback: MediaCaptureCallback? = null
    private var recordingPath: String? = null

    val isRecording: Boolean get() = recorder != null

    fun startPreview(texture: SurfaceTexture) {
        camera.setPreviewTexture(texture)
        camera.startPreview()
    }

    fun setErrorCallback(onError: (Int) -> Unit) {
        camera.setErrorCallback { error, _ -> onError(error) }
    }

    /** Hands every preview frame on as (data, width, height, quarter turns to upright). */
    fun setFrameCallback(onFrame: (ByteArray, Int, Int, Int) -> Unit) {
        val size = previewSize
        camera.setPreviewCallback { data, _ -> onFrame(data, size.width, size.height, imageRotation / 90) }
    }

    fun setTorchMode(torchMode: TorchMode) {
        val parameters = camera.parameters
        if (parameters.supportedFlashModes?.contains(torchMode.flashMode) == true && parameters.flashMode != torchMode.flashMode) {
            parameters.flashMode = torchMode.flashMode
            camera.parameters = parameters
        }
    }

    /**
     * Focuses and meters on a centred area covering the given shares of the upright image's width and
     * height.
     */
    fun setFocusArea(horizontalWeight: Float, verticalWeight: Float) {
        val parameters = camera.parameters
        if (parameters.maxNumFocusAreas == 0 && parameters.maxNumMeteringAreas == 0) return
        // Camera areas span -1000..1000 in the sensor's axes, which are swapped on a turned image.
        val (sensorX, sensorY) = if (imageRotation % 180 == 0) horizontalWeight to verticalWeight else verticalWeight to horizontalWeight
        val halfWidth = (AREA_HALF_SPAN * sensorX).toInt()
        val halfHeight = (AREA_HALF_SPAN * sensorY).toInt()
        val areas = listOf(Camera.Area(Rect(-halfWidth, -halfHeight, halfWidth, halfHeight), AREA_HALF_SPAN))
        if (parameters.maxNumFocusAreas > 0) parameters.focusAreas = areas
        if (parameters.maxNumMeteringAreas > 0) parameters.meteringAreas = areas
        camera.parameters = parameters
    }

    fun takePicture(shutter: Camera.ShutterCallback?, callback: MediaCaptureCallback) {
        val pictureSize = camera.parameters.pictureSize
        try {
            camera.takePicture(shutter, null) { data, _ ->
                // A still picture stops the preview, except for a snapshot taken while recording.
                if (!isRecording) camera.startPreview()
                if (data == null || data.isEmpty()) {
                    callback.onErrorTakingPicture(TakePictureException("The camera returned no picture"))
                } else {
                    callback.onPictureCaptured(data, pictureSize.width, pictureSize.height)
                }
            }
        } catch (e: RuntimeException) {
            callback.onErrorTakingPicture(TakePictureException("The camera could not take a picture", e))
        }
    }

    /**
     * Records the preview into [outputPath] within [config]'s limits. A recorder that can't start or
     * that fails ends in onVideoCanceled; reaching a limit in onVideoTimeoutExceeded.
     */
    fun startVideo(callback: MediaCaptureCallback, outputPath: String, config: VideoCaptureConfig) {
        val size = previewSize
        val mediaRecorder = MediaRecorder()
        try {
            camera.unlock()
            mediaRecorder.apply {
                setCamera(camera)
                setAudioSource(MediaRecorder.AudioSource.CAMCORDER)
                setVideoSource(MediaRecorder.VideoSource.CAMERA)
                setOutputFormat(MediaRecorder.OutputFormat.MPEG_4)
                setAudioEncoder(MediaRecorder.AudioEncoder.AAC)
                setVideoEncoder(MediaRecorder.VideoEncoder.H264)
                setVideoSize(size.width, size.height)
                setVideoFrameRate(VIDEO_FRAME_RATE)
                setVideoEncodingBitRate(bitRate(size.width * size.height))
                setOrientationHint(imageRotation)
                setMaxDuration(config.maxDuration)
                setMaxFileSize(config.maxSize)
                setOutputFile(outputPath)
                setOnInfoListener { _, what, _ ->
                    if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED ||
                        what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_FILESIZE_REACHED
                    ) callback.onVideoTimeoutExceeded()
                }
                setOnErrorListener { _, _, _ -> callback.onVideoCanceled() }
                prepare()
                start()
            }
        } catch (e: Exception) {
            mediaRecorder.release()
            camera.lock()
            callback.onVideoCanceled()
            return
        }
        recorder = mediaRecorder
        recordingCallback = callback
        recordingPath = outputPath
    }

    /**
     * Ends the recording and tells its callback: a success only when asked for and the recorder
     * completed the file (it can't when stopped right after starting).
     */
    fun finishRecording(isSuccess: Boolean) {
        val callback = recordingCallback
        val path = recordingPath
        val completed = endRecording()
        callback?.onVideoCaptured(isSuccess && completed, path.takeIf { completed })
    }

    /** Stops the preview; a running recording is cut off and its callback told so. */
    fun stop() {
        val callback = recordingCallback
        endRecording()
        callback?.onStopDuringExitWhenSentToBackgroundMode()
        camera.setPreviewCallback(null)
        camera.stopPreview()
    }

    fun release() {
        camera.release()
    }

    private fun endRecording(): Boolean {
        val mediaRecorder = recorder ?: return false
        val completed = try {
            mediaRecorder.stop()
            true
        } catch (e: RuntimeException) {
            false
        }
        mediaRecorder.release()
        camera.lock()
        recorder = null
        recordingCallback = null
        recordingPath = null
        return completed
    }

    companion object {
        private const val AREA_HALF_SPAN = 1000
        private const val VIDEO_FRAME_RATE = 30
        private const val BITS_PER_PIXEL = 0.15f

        private fun bitRate(pixels: Int) = (pixels * VIDEO_FRAME_RATE * BITS_PER_PIXEL).toInt()

        /**
         * Opens the first camera facing the asked way, or returns null when there is none; throws a
         * RuntimeException when it is in use. [displayRotation] is the display's rotation in degrees.
         * For video, the preview (which is also the recorded size) is the largest one whose recording
         * at full length keeps within the size limit.
         */
        fun open(isFront: Boolean, displayRotation: Int, isVideo: Boolean, config: VideoCaptureConfig?): CameraSource? {
            val facing = if (isFront) Camera.CameraInfo.CAMERA_FACING_FRONT else Camera.CameraInfo.CAMERA_FACING_BACK
            val info = Camera.CameraInfo()
            val id = (0 until Camera.getNumberOfCameras()).firstOrNull {
                Camera.getCameraInfo(it, info)
                info.facing == facing
            } ?: return null
            val camera = Camera.open(id)
            val imageRotation = if (isFront) {
                (info.orientation + displayRotation) % 360
            } else {
                (info.orientation - displayRotation + 360) % 360
            }
            // The front preview is mirrored, so it turns the other way.
            camera.setDisplayOrientation(if (isFront) (360 - imageRotation) % 360 else imageRotation)
            camera.parameters = camera.parameters.apply {
                val maxPixels = config?.takeIf { isVideo }?.run {
                    maxSize * 8 * 1000 / maxDuration / (VIDEO_FRAME_RATE * BITS_PER_PIXEL)
                } ?: Float.MAX_VALUE
                val sizes = supportedPreviewSizes.filter { it.width * it.height <= maxPixels }.ifEmpty { supportedPreviewSizes }
                val preview = sizes.maxByOrNull { it.width * it.height }!!
                setPreviewSize(preview.width, preview.height)
                // The largest picture of the preview's shape, so both frame the same scene.
                val picture = supportedPictureSizes.filter { it.width * preview.height == it.height * preview.width }
                    .ifEmpty { supportedPictureSizes }
                    .maxByOrNull { it.width * it.height }!!
                setPictureSize(picture.width, picture.height)
                setRotation(imageRotation)
                setRecordingHint(isVideo)
                val focus = if (isVideo) Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO else Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE
                if (supportedFocusModes?.contains(focus) == true) focusMode = focus
            }
            return CameraSource(camera, imageRotation, isVideo)
        }
    }
}
