package com.ixsafen.android.sdk.capture.ui.camera.exception

/**
 * The camera or the recorder failed in a way the SDK can't recover from.
 */
class UnknownCameraException(message: String) : Exception(message)
