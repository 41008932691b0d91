package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * Data class representing the current step and number of steps of the multi steps process (capture step).
 */
@Parcelize
data class FlowProgress(val stepNumber: Int, val totalSteps: Int) : Parcelable
