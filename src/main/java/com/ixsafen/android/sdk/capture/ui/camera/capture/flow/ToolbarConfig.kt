package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import androidx.annotation.StringRes

/**
 * A null subtitle hides the subtitle.
 */
data class ToolbarConfig(@StringRes val titleResId: Int, val subtitle: String?)
