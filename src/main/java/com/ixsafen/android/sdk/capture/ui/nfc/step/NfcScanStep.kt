/*
 * Declares the SCAN_NFC flow step and, at construction, attaches NfcScanOptions that carry the BAC
 * key and the optional AA challenge.
 */
package com.ixsafen.android.sdk.capture.ui.nfc.step

import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.ui.options.FlowStep
import com.ixsafen.android.sdk.capture.ui.options.NfcScanOptions

internal class NfcScanStep(
    val passportBACKey: PassportBACKey,
    val aaChallenge: ByteArray?
) : FlowStep(FlowAction.SCAN_NFC) {
    init {
        setOptions(NfcScanOptions(passportBACKey, aaChallenge))
    }
}
