package com.ixsafen.android.sdk.capture.ui.camera.capture

/**
 * Limits of one recording. The recorder stops itself after [maxDuration] ms or [maxSize] bytes, both
 * ending in MediaCaptureCallback.onVideoTimeoutExceeded; free space falling below
 * [outOfStorageThreshold] bytes stops it too.
 */
data class VideoCaptureConfig(
    val maxDuration: Int = 30_000,
    val maxSize: Long = 50L * 1024 * 1024,
    val outOfStorageThreshold: Long = 10L * 1024 * 1024
)
