package com.ixsafen.android.sdk.capture.ui.options

import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey

/**
 * What a chip read needs: the access key and, for active authentication, the challenge.
 */
internal class NfcScanOptions(
    val passportBACKey: PassportBACKey,
    val aaChallenge: ByteArray?
)
