package com.ixsafen.android.sdk.capture.ui.camera.liveness

import android.content.Context
import com.ixsafen.android.sdk.capture.utils.getAvailableStorageSpace

class LivenessInteractor(private val context: Context) {

    /**
     * Free bytes where captures are written (the app's files directory).
     */
    fun getAvailableStorageSpace(): Long = context.filesDir.getAvailableStorageSpace()
}
