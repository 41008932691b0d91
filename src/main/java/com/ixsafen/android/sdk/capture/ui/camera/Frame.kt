package com.ixsafen.android.sdk.capture.ui.camera

/**
 * A rectangle in an image's own pixels: its size, then its top-left corner.
 */
data class Frame(val width: Int, val height: Int, val x: Int, val y: Int)
