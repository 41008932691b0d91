package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

/**
 * DARK: a transparent toolbar over the camera preview; LIGHT: the SDK's primary colours.
 */
enum class ThemeStyle {
    DARK,
    LIGHT
}
