package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

interface ProgressStepActionListener {
    /** [progress] is the milliseconds passed since the timer started. */
    fun onProgressUpdate(progress: Int, stepTag: String)
    fun onProgressStepTimerEnd(stepTag: String)
}
