package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.content.Intent

internal interface FlowFinder {
    /** The flow the activity's intent asks for. */
    fun findFlow(intent: Intent): BaseFlow
}
