package com.ixsafen.android.sdk.capture.internal.config.locale

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.api.client.data.SdkConfiguration
import com.ixsafen.api.client.data.SdkConfiguration.Validations.OnDevice.ValidationType
import org.junit.Assert.assertEquals
import org.junit.Test

class DefaultSdkConfigHelperTest {

    @Test
    fun localConfigurationTakesRetriesAndRemoteValues() {
        val config = DefaultSdkConfigHelper.defaultSDKConfiguration(
            3,
            IxsafenRemoteConfig(
                documentVideoRecordingFlashTurnOnMillisecond = 1500,
                documentVideoRecordingDuration = 9000,
                isImageQualityServiceEnabled = true,
                isMultiImageCaptureEnabled = false
            )
        )
        assertEquals(
            SdkConfiguration(
                validations = SdkConfiguration.Validations(
                    SdkConfiguration.Validations.OnDevice(ValidationType(3, listOf(ValidationType.AppliesTo("ALL"))))
                ),
                documentCapture = SdkConfiguration.DocumentCapture(torchTurnOnTimeMs = 1500, videoLengthMs = 9000),
                experimentalFeatures = SdkConfiguration.ExperimentalFeatures(
                    isImageQualityServiceEnabled = true, isMultiImageCaptureEnabled = false
                ),
                source = "local"
            ),
            config
        )
    }
}
