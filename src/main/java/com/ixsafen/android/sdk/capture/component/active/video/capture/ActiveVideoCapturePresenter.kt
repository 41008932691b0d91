/*
 * Holds the listener that receives the active video capture controller's errors and flow results,
 * and is typed to attach to the fragment's view through BasePresenter. The fragment adds
 * livenessListener to its controller after attachView and removes it before detachView. Callbacks
 * are therefore tied to the period when a view is attached.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture

import com.ixsafen.active.video.capture.IxsafenActiveVideoCaptureListener
import com.ixsafen.active.video.capture.model.CameraNotAvailableError
import com.ixsafen.active.video.capture.model.CameraNotFoundError
import com.ixsafen.active.video.capture.model.Cancelled
import com.ixsafen.active.video.capture.model.Completed
import com.ixsafen.active.video.capture.model.FaceDetectionTimeout
import com.ixsafen.active.video.capture.model.HeadTurnCompletionTimeout
import com.ixsafen.active.video.capture.model.IxsafenActiveVideoCaptureError
import com.ixsafen.active.video.capture.model.IxsafenActiveVideoCaptureFlowResult
import com.ixsafen.active.video.capture.model.PermissionsError
import com.ixsafen.active.video.capture.model.RecordingError
import com.ixsafen.active.video.capture.model.UnknownError
import com.ixsafen.android.sdk.capture.ui.base.BasePresenter
import com.ixsafen.android.sdk.capture.ui.base.BaseView

class ActiveVideoCapturePresenter :
    BasePresenter<ActiveVideoCapturePresenter.ActiveLivenessVideoCaptureView>() {
    /**
     * There is one listener instance per presenter, so the same object can be passed to both
     * addListener and removeListener.
     */
    val livenessListener = object : IxsafenActiveVideoCaptureListener {
        override fun onError(error: IxsafenActiveVideoCaptureError) {
            // Branches on the concrete error type: camera not available, camera not found,
            // permissions, recording, or unknown.
            when (error) {
                is CameraNotAvailableError -> TODO()
                is CameraNotFoundError -> TODO()
                is PermissionsError -> TODO()
                is RecordingError -> TODO()
                is UnknownError -> TODO()
            }
        }

        override fun onFlowEnded(flowResult: IxsafenActiveVideoCaptureFlowResult) {
            // Branches on how the flow ended: cancelled, completed, or one of the two timeouts,
            // for face detection or head turn completion.
            when (flowResult) {
                is Cancelled -> TODO()
                is Completed -> TODO()
                is FaceDetectionTimeout -> TODO()
                is HeadTurnCompletionTimeout -> TODO()
            }
        }
    }

    /**
     * Adds nothing to BaseView. The fragment implements it so it can be attached to this
     * presenter.
     */
    interface ActiveLivenessVideoCaptureView : BaseView
}
