package com.ixsafen.android.sdk.capture.ui.base

/**
 * What a presenter may show on any screen; a screen overrides only what it shows.
 */
interface BaseView {
    fun onShowLoading() {}
    fun onHideLoading() {}
    fun onShowError(message: String?) {}
}
