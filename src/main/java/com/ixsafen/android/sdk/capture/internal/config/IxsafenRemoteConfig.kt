package com.ixsafen.android.sdk.capture.internal.config

/**
 * The capture settings the SDK runs with when the server's configuration can't be had.
 */
class IxsafenRemoteConfig(
    val documentVideoRecordingFlashTurnOnMillisecond: Long = 1000L,
    val documentVideoRecordingDuration: Long = 6000L,
    val isImageQualityServiceEnabled: Boolean = false,
    val isMultiImageCaptureEnabled: Boolean = false
)
