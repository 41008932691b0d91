/*
 * The three kinds of capture a capture step can be for.
 */
package com.ixsafen.android.sdk.capture.ui

enum class CaptureType {
    DOCUMENT,
    FACE,
    VIDEO
}
