/*
 * Collects the running device's build identifiers and OS version from android.os.Build into a
 * DeviceSystem.
 */
package com.ixsafen.android.sdk.capture.utils

import android.os.Build
import com.ixsafen.api.client.data.DeviceSystem

internal class DeviceSystemProvider {
    fun provideDeviceSystem(): DeviceSystem {
        // The arguments are positional, so their order must match the DeviceSystem constructor's
        // parameters.
        return DeviceSystem(
            Build.FINGERPRINT,
            Build.MODEL,
            Build.MANUFACTURER,
            Build.BRAND,
            Build.PRODUCT,
            Build.HARDWARE,
            Build.VERSION.SDK_INT,
            Build.VERSION.RELEASE
        )
    }
}
