package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import androidx.annotation.DrawableRes
import kotlinx.parcelize.Parcelize

sealed class DocumentOverlay : Parcelable {

    /** No document overlay shown to the user */
    @Parcelize
    object None : DocumentOverlay()

    /**
     * A fixed drawable resource, used for passports instead of a dynamically chosen overlay.
     */
    @Parcelize
    data class Hardcoded(@DrawableRes val drawableResId: Int) : DocumentOverlay()

    /**
     * Document overlay is decided dynamically.
     */
    @Parcelize
    object Auto : DocumentOverlay()
}
