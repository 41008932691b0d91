package com.ixsafen.android.sdk.capture.ui.camera

/**
 * A camera image handed to the current flow step.
 */
interface CameraFrame
