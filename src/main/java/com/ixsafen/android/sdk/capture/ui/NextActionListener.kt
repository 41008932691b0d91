package com.ixsafen.android.sdk.capture.ui

/**
 * Implemented by the host activity to move on from the SDK's pages.
 */
interface NextActionListener {
    fun onNext()
    fun onNfcScanClicked()
    fun onSkipNfcScanClicked()
}
