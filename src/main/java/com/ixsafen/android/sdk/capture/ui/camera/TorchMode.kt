/*
 * Maps each torch setting to a legacy Camera API flash mode.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.hardware.Camera

@Suppress("DEPRECATION")
enum class TorchMode(internal val flashMode: String) {
    OFF(Camera.Parameters.FLASH_MODE_OFF),
    AUTO(Camera.Parameters.FLASH_MODE_AUTO),
    /**
     * ON keeps the light lit continuously.
     */
    ON(Camera.Parameters.FLASH_MODE_TORCH)
}
