package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle

interface CaptureInfoStepActionListener {
    fun onInfoStepAction(stepTag: String)

    /** The title for the document the intro now shows. */
    fun onInfoStepToolbarTitle(@StringRes titleResId: Int)

    /** The user told the document's format, so the bundle now carries it. */
    fun onMetaDataEnriched(captureStepDataBundle: CaptureStepDataBundle)
}
