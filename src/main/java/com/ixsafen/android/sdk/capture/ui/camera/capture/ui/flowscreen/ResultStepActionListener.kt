/*
 * Receives a Result screen's confirm and discard taps by step tag.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

interface ResultStepActionListener {
    fun onResultStepConfirmAction(stepTag: String)
    fun onResultStepDiscardAction(stepTag: String)
}
