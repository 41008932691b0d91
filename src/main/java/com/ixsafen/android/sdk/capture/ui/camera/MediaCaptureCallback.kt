package com.ixsafen.android.sdk.capture.ui.camera

import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource

/**
 * What the camera tells whoever asked it for a picture or a recording.
 */
interface MediaCaptureCallback {
    /** [pictureWidth] x [pictureHeight] is the picture size as the camera's sensor lies. */
    fun onPictureCaptured(data: ByteArray, pictureWidth: Int, pictureHeight: Int)
    fun onErrorTakingPicture(exception: CameraSource.TakePictureException)
    /** The recording ended; [fileName] is its path when [isSuccess], null otherwise. */
    fun onVideoCaptured(isSuccess: Boolean, fileName: String?)
    /** The recording could not start or broke off. */
    fun onVideoCanceled()
    /** The recording reached its duration or size limit. */
    fun onVideoTimeoutExceeded()
    /** The camera was stopped under a running recording, as when the app goes to the background. */
    fun onStopDuringExitWhenSentToBackgroundMode()
}
