/*
 * Checks the local default SdkConfiguration. The retry count must go into the on-device validation
 * that applies to ALL, and the four IxsafenRemoteConfig values must fill the document capture
 * times and the two experimental flags in argument order. The source must be local.
 */
package com.ixsafen.android.sdk.capture.internal.config.locale

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.api.client.data.SdkConfiguration
import com.ixsafen.api.client.data.SdkConfiguration.Validations
import com.ixsafen.api.client.data.SdkConfiguration.Validations.OnDevice.ValidationType
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultSdkConfigHelperTest {

    @Test
    fun localConfigurationTakesRetriesAndRemoteValues() {
        assertEquals(
            SdkConfiguration(
                Validations(Validations.OnDevice(ValidationType(3, listOf(ValidationType.AppliesTo("ALL"))))),
                SdkConfiguration.DocumentCapture(torchTurnOnTimeMs = 1500, videoLengthMs = 9000),
                SdkConfiguration.ExperimentalFeatures(isImageQualityServiceEnabled = true, isMultiImageCaptureEnabled = false),
                source = "local"
            ),
            DefaultSdkConfigHelper.defaultSDKConfiguration(3, IxsafenRemoteConfig(1500, 9000, true, false))
        )
    }
}
