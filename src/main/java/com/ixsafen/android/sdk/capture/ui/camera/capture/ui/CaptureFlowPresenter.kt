/*
 * Drives a camera capture screen. It picks a flow from the launching intent, asks for the flow's
 * permissions, then starts, switches or stops the camera to match whatever requirement it was last
 * given. Camera callbacks from the CameraWrapper it builds feed preview frames and captured
 * pictures into the flow. Pictures are cropped to the overlay's outer limits and written to the
 * view's capture directory under the flow's filename. Camera changes only take effect once the
 * preview surface is available. setUp must run before start, and start before any camera callback,
 * or the lateinit fields throw.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Intent
import android.util.Log

import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.CameraWrapper
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Exif
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinder
import com.ixsafen.android.sdk.capture.ui.camera.exception.UnknownCameraException
import com.ixsafen.android.sdk.capture.ui.camera.liveness.LivenessInteractor
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.android.sdk.capture.utils.rxDispose

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.concurrent.TimeUnit

class CaptureFlowPresenter(
    private val livenessInteractor: LivenessInteractor,
    private val imageUtils: ImageUtils,
    private val schedulersProvider: SchedulersProvider
) : CameraWrapper.CameraWrapperListener {

    /**
     * Assigned in start; getCurrentFlow returns null until then.
     */
    private lateinit var currentFlow: BaseFlow

    private lateinit var view: CaptureFlow
    private lateinit var cameraWrapper: CameraWrapper
    private lateinit var flowFinder: FlowFinder

    /**
     * Compared with == in updateCameraRequirement, so a requirement equal to the stored one is
     * ignored.
     */
    private var cameraRequirement: CameraRequirements = CameraRequirements.None()
    /**
     * True from onCameraPreviewAvailable until the public stopCamera(); while false, requirements
     * are only stored, not applied to the camera.
     */
    private var cameraPreviewAvailable: Boolean = false
    /**
     * The running storage poll, disposed before a new one starts and when recording ends or the
     * presenter stops.
     */
    private var storageThresholdDisposable: Disposable? = null
    /**
     * Kept so onCameraPreviewAvailable can configure the camera when the metrics arrived before
     * the preview did.
     */
    private var overlayMetrics: OverlayMetrics? = null

    private fun startCameraForImage(imageRequirements: CameraRequirements.ImageCapture) {
        cameraWrapper.setTorchMode(imageRequirements.torchMode)
        // Image capture starts the camera without recording and with no capture config.
        cameraWrapper.start(false, null)
        cameraWrapper.setFrameCallback()
    }

    private fun startCameraForVideo(videoRequirement: CameraRequirements.VideoCapture) {
        cameraWrapper.setTorchMode(videoRequirement.torchMode)
        // Video capture starts in recording mode with the requirement's capture config.
        cameraWrapper.start(true, videoRequirement.captureConfig)
        cameraWrapper.setFrameCallback()
    }

    private fun startFlow() {
        currentFlow.start()
    }

    // Polls free storage only when it could run out during the recording
    private fun startStorageThresholdObserver(videoCaptureConfig: VideoCaptureConfig) {
        storageThresholdDisposable.rxDispose()
        // With available 80, maxSize 100 and threshold 10, 80 < 110, so the poll starts; with 200
        // available nothing is polled.
        if (livenessInteractor.getAvailableStorageSpace() < videoCaptureConfig.maxSize + videoCaptureConfig.outOfStorageThreshold) {
            // The first reading comes one second after subscribing. take(1) ends the poll at the
            // first reading under the threshold, and the result is handled on the UI scheduler.
            storageThresholdDisposable = Observable.interval(1000, TimeUnit.MILLISECONDS, Schedulers.io())
                .map { livenessInteractor.getAvailableStorageSpace() }
                .filter { it < videoCaptureConfig.outOfStorageThreshold }
                .take(1)
                .subscribeOn(schedulersProvider.io)
                .observeOn(schedulersProvider.ui)
                .subscribe(
                    {
                        // Recording is finished as unsuccessful before the view is told about the
                        // storage shortage.
                        cameraWrapper.finishRecording(false)
                        view.onStorageThresholdReached()
                    },
                    { e ->
                        Log.e(
                            CaptureFlowPresenter::class.java.simpleName,
                            "Error on available storage calculation: ${e.message}"
                        )
                    })
        }
    }

    /**
     * Sets the torch, stops the camera and releases it, in that order; the public stopCamera()
     * overload does not call this directly.
     */
    private fun stopCamera(noCameraRequired: CameraRequirements.None) {
        cameraWrapper.setTorchMode(noCameraRequired.torchMode)
        cameraWrapper.stop()
        cameraWrapper.release()
    }

    private fun updateCameraState(cameraRequirements: CameraRequirements) {
        // An early return leaves the requirement stored in cameraRequirement, and
        // onCameraPreviewAvailable applies it later.
        if (cameraPreviewAvailable.not()) return
        when (cameraRequirements) {
            is CameraRequirements.VideoCapture -> startCameraForVideo(cameraRequirements)
            is CameraRequirements.ImageCapture -> startCameraForImage(cameraRequirements)
            is CameraRequirements.None -> stopCamera(cameraRequirements)
        }
    }

    /**
     * Deletes every file in the capture directory whose name starts with any of the prefixes,
     * ignoring case; the delete results are discarded.
     */
    fun cleanUpCaptureSession(vararg filePrefix: String) {
        val prefixes = filePrefix.toList()
        view.getCapturedFilesDir().listFiles { _, name ->
            prefixes.find { name.startsWith(it, true) } != null
        }.map { it.delete() }
    }

    fun getCameraRequirement() = cameraRequirement

    internal fun getCurrentFlow(): BaseFlow? = if (::currentFlow.isInitialized) currentFlow else null

    /**
     * The same path onPictureCaptured writes to, so it follows the flow's current captureFilename.
     */
    fun getOutputFilePath(): String {
        return File(view.getCapturedFilesDir(), currentFlow.captureFilename).absolutePath
    }

    /**
     * Shows an error and finishes the activity once the message is dismissed.
     */
    override fun onCameraNotFound() {
        view.showMessage(
            title = R.string.ixsafen_generic_error_title,
            message = R.string.ixsafen_generic_error_camera_unavailable,
            callback = { view.finishActivity() }
        )
    }

    override fun onCameraPreviewAvailable() {
        cameraPreviewAvailable = true
        // Overlay metrics measured earlier are applied now that the preview exists, before the
        // camera is started below.
        overlayMetrics?.let {
            cameraWrapper.configureCamera(
                horizontalWeight = it.bigHorizontalWeight,
                verticalWeight = it.verticalWeight
            )
        }
        updateCameraState(cameraRequirement)
    }

    /**
     * Same error handling as onCameraNotFound, with a message saying the camera is in use.
     */
    override fun onCameraUnavailable() {
        view.showMessage(
            title = R.string.ixsafen_generic_error_title,
            message = R.string.ixsafen_generic_error_camera_used_by_other_app,
            callback = { view.finishActivity() }
        )
    }

    override fun onNextFrame(data: ByteArray, width: Int, height: Int, rotation: Int) {
        val realCaptureRect = cameraWrapper.getOuterPreviewLimitsFrame()
        val visibleCaptureRect = cameraWrapper.getInnerPreviewLimitsFrame()
        // A frame is dropped while the wrapper lacks either the outer or the inner limits frame.
        if (realCaptureRect != null && visibleCaptureRect != null) {

            // The view metrics pair is read as height first and width second.
            val previewWidth = view.getCameraViewMetrics().second
            val previewHeight = view.getCameraViewMetrics().first

            currentFlow.processCameraFrame(
                DocumentDetectionFrame(
                    data = data,
                    width = width,
                    height = height,
                    previewWidth = previewWidth,
                    previewHeight = previewHeight,
                    innerPreviewLimitsFrame = visibleCaptureRect,
                    outerPreviewLimitsFrame = realCaptureRect,
                    orientation = rotation
                )
            )
        }
    }

    fun onPictureCaptured(jpegData: ByteArray, pictureWidth: Int, pictureHeight: Int) {
        // Without outer limits, the uncropped JPEG is written as is.
        val cropped = cameraWrapper
            .getOuterPreviewLimits()
            ?.run {
                // Zoom and offsets take the picture height before its width. With limits width
                // 600, left 100, horizontal offset 20 and zoom 2, the crop is 300 wide and starts
                // at x = 60.
                val zoomFactor = cameraWrapper.getZoomFactor(pictureHeight, pictureWidth)
                val cropFrame = Frame(
                    width = (width() / zoomFactor).toInt(),
                    height = (height() / zoomFactor).toInt(),
                    x = ((left + cameraWrapper.getHorizontalOffset(pictureHeight, pictureWidth)) / zoomFactor).toInt(),
                    y = ((top + cameraWrapper.getVerticalOffset(pictureHeight, pictureWidth)) / zoomFactor).toInt()
                )
                // The crop orientation comes from the JPEG's own EXIF orientation tag.
                imageUtils.cropImage(
                    jpegData, DocumentDetectionFrame(
                        data = jpegData,
                        width = pictureWidth,
                        height = pictureHeight,
                        previewWidth = pictureWidth,
                        previewHeight = pictureHeight,
                        outerPreviewLimitsFrame = cropFrame,
                        orientation = imageUtils.getExifOrientationDegrees(
                            Exif.exifOrientationIdentifier(
                                jpegData
                            )
                        )
                    )
                ).getImageContent()
            } ?: jpegData

        // FileOutputStream overwrites any file already at this path.
        val file = File(view.getCapturedFilesDir(), currentFlow.captureFilename)

        try {
            FileOutputStream(file.path).use {
                it.write(cropped)
            }
        } catch (e: IOException) {
            // A failed write is logged and its partial file removed. The flow is still notified
            // below, and its confirm step then reports the file as missing instead of uploading it.
            Log.e(CaptureFlowPresenter::class.java.simpleName, "Failed saving image")
            file.delete()
        }

        // Called whether or not the write succeeded.
        currentFlow.onImageCaptured()
    }

    override fun onUnknownCameraError(exception: UnknownCameraException) {
        val resultIntent = Intent().putExtra("ixsafen_exception_result", exception)
        // The activity ends with result code -2 and the exception under "ixsafen_exception_result".
        view.finishActivityWithResult(-2, resultIntent)
    }

    fun onVideoCaptured(isSuccess: Boolean, fileName: String?) {
        // The storage poll is stopped before the flow learns the recording ended.
        storageThresholdDisposable.rxDispose()
        currentFlow.onVideoCaptured()
    }

    fun permissionHasGranted() {
        // The flow is started here, after the permissions requested in start are granted.
        startFlow()
    }

    fun setMeasuredFrameRectangles(overlayMetrics: OverlayMetrics) {
        this.overlayMetrics = overlayMetrics
        // Limits are handed to the wrapper as visible rectangle first, then the real one.
        cameraWrapper.setPreviewLimits(
            overlayMetrics.visibleCaptureRect,
            overlayMetrics.realCaptureRect
        )
        // Before the preview exists, configuration waits for onCameraPreviewAvailable, which reads
        // the stored metrics.
        if (cameraPreviewAvailable) {
            cameraWrapper.configureCamera(overlayMetrics.bigHorizontalWeight, overlayMetrics.verticalWeight)
        }
    }

    internal fun setUp(view: CaptureFlow, flowFinder: FlowFinder, cameraPreview: CameraSourcePreview) {
        this.view = view
        this.flowFinder = flowFinder
        // This presenter becomes the wrapper's listener, and the wrapper is set to the rear
        // camera.
        this.cameraWrapper = CameraWrapper(cameraPreview, this).apply {
            setIsFront(false)
        }
    }

    fun start(intent: Intent) {
        currentFlow = flowFinder.findFlow(intent).apply {
            // The flow is registered as an observer of the activity lifecycle.
            view.getActivityLifecycle().addObserver(this)
        }

        // The flow is not started yet; permissionHasGranted starts it.
        view.requestForPermissions(currentFlow.requiredPermissions)
    }

    fun startVideoRecording() {
        (getCameraRequirement() as? CameraRequirements.VideoCapture)?.run {
            startStorageThresholdObserver(captureConfig)
        }
    }

    fun stop() {
        // Stops and releases the camera directly, leaving cameraRequirement and
        // cameraPreviewAvailable unchanged.
        stopCamera(CameraRequirements.None())
        storageThresholdDisposable.rxDispose()
    }

    fun stopCamera() {
        // Goes through updateCameraRequirement, so the camera is stopped only if the preview was
        // available and the stored requirement was not already None.
        updateCameraRequirement(CameraRequirements.None())
        // Cleared afterwards, so later requirements wait for the next onCameraPreviewAvailable.
        cameraPreviewAvailable = false
    }

    fun stopVideoRecording(isSuccess: Boolean) {
        storageThresholdDisposable.rxDispose()
        // The torch is switched off whether or not a recording is running.
        cameraWrapper.setTorchMode(TorchMode.OFF)
        // Finishing is skipped when nothing is recording, so a repeated call only disposes the
        // poll and turns the torch off.
        if (cameraWrapper.isRecording()) {
            cameraWrapper.finishRecording(isSuccess)
        }
    }

    fun updateCameraRequirement(cameraRequirements: CameraRequirements) {
        // Re-applying the requirement already in use is ignored.
        if (cameraRequirement == cameraRequirements) return
        cameraRequirement = cameraRequirements
        updateCameraState(cameraRequirements)
    }
}
