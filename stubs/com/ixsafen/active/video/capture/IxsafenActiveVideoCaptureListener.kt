// Stand-in for the listener interface of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture

import com.ixsafen.active.video.capture.model.IxsafenActiveVideoCaptureError
import com.ixsafen.active.video.capture.model.IxsafenActiveVideoCaptureFlowResult

interface IxsafenActiveVideoCaptureListener {
    fun onError(error: IxsafenActiveVideoCaptureError)
    fun onFlowEnded(flowResult: IxsafenActiveVideoCaptureFlowResult)
}
