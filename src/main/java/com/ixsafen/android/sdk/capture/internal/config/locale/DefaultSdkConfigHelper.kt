/*
 * Builds a locally sourced SdkConfiguration from a caller-supplied retry limit and values read
 * from IxsafenRemoteConfig. The result carries only three parts: one on-device document validation
 * rule, the document video capture timings, and two experimental feature flags.
 */
package com.ixsafen.android.sdk.capture.internal.config.locale

import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.api.client.data.SdkConfiguration
import com.ixsafen.api.client.data.SdkConfiguration.DocumentCapture
import com.ixsafen.api.client.data.SdkConfiguration.ExperimentalFeatures
import com.ixsafen.api.client.data.SdkConfiguration.Validations
import com.ixsafen.api.client.data.SdkConfiguration.Validations.OnDevice.ValidationType

object DefaultSdkConfigHelper {

    /**
     * maxRetryCount goes into the document rule unchanged. For example, passing 3 gives one
     * ValidationType with maxRetries = 3 and a single AppliesTo entry. Each call constructs a new
     * configuration.
     */
    fun defaultSDKConfiguration(
        maxRetryCount: Int,
        ixsafenRemoteConfig: IxsafenRemoteConfig
    ): SdkConfiguration {
        // Local fallback configuration; on-device validation applies to all documents
        val document = ValidationType(
            maxRetries = maxRetryCount, platforms = listOf(
                ValidationType.AppliesTo("ALL")
            )
        )
        // Tagged with source "local"; capture timings and experimental flags are copied as they
        // stand from ixsafenRemoteConfig.
        return SdkConfiguration(
            validations = Validations(
                onDevice = Validations.OnDevice(
                    document = document
                )
            ), documentCapture = DocumentCapture(
                ixsafenRemoteConfig.documentVideoRecordingFlashTurnOnMillisecond,
                ixsafenRemoteConfig.documentVideoRecordingDuration
            ), experimentalFeatures = ExperimentalFeatures(
                ixsafenRemoteConfig.isImageQualityServiceEnabled,
                ixsafenRemoteConfig.isMultiImageCaptureEnabled
            ), source = "local"
        )
    }
}
