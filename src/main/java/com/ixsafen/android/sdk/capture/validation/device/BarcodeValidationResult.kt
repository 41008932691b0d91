package com.ixsafen.android.sdk.capture.validation.device

/**
 * A barcode read from a frame: its raw value and, for a driving licence, the address state.
 */
data class BarcodeValidationResult(
    val barcodeValue: String? = null,
    val barcodeBackState: String? = null,
    val hasBarcodeFrameInMosaic: Boolean
)
