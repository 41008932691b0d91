/*
 * Receives the Info screen's primary and secondary taps, each with its step tag.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

interface InfoStepActionListener {
    fun onInfoStepAction(stepTag: String)
    fun onInfoStepSecondaryAction(stepTag: String)
}
