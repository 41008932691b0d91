package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig

/**
 * The camera state a flow step needs. Data classes: the presenter ignores a requirement equal to
 * the current one, so the camera is only restarted when something changes.
 */
sealed class CameraRequirements {
    abstract val torchMode: TorchMode

    data class None(override val torchMode: TorchMode = TorchMode.OFF) : CameraRequirements()

    data class ImageCapture(override val torchMode: TorchMode) : CameraRequirements()

    data class VideoCapture(
        val captureConfig: VideoCaptureConfig,
        override val torchMode: TorchMode,
    ) : CameraRequirements()
}
