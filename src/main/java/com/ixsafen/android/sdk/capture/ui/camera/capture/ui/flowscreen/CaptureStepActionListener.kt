package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

interface CaptureStepActionListener {
    /** The capture screen asks for its picture: auto capture fired or the fallback button was tapped. */
    fun onCaptureStepAction(stepTag: String)
}
