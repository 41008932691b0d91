/*
 * A parcelable auto-capture setting. Disabled has a manual fallback delay of zero, and
 * CaptureOnEdgeDetected passes its fallBackDelayMs up as manualFallBackDelay.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class AutoCaptureMode(val manualFallBackDelay: Long) : Parcelable {

    @Parcelize
    class Disabled : AutoCaptureMode(0L)

    @Parcelize
    data class CaptureOnEdgeDetected(
        val fallBackDelayMs: Long,
        val autoCaptureDelayMs: Long = 0L,
    ) : AutoCaptureMode(fallBackDelayMs)
}
