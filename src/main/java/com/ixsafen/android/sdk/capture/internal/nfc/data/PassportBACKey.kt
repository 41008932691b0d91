package com.ixsafen.android.sdk.capture.internal.nfc.data

/**
 * Basic Access Control key of a chip: the document number and the dates (YYMMDD) printed in the MRZ.
 */
internal data class PassportBACKey(
    val documentNumber: String,
    val dateOfBirth: String,
    val dateOfExpiry: String
)
