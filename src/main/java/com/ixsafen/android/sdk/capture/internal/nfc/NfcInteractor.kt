package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.NfcAdapter
import android.nfc.Tag
import android.nfc.tech.IsoDep
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey

/**
 * [nfcAdapter] is null on devices without NFC.
 */
class NfcInteractor(
    val nfcAdapter: NfcAdapter?,
    private val passportNfcReader: PassportNfcReader
) {
    /**
     * Blocks while the chip is read; null when [tag] is no IsoDep tag or the read fails.
     */
    internal fun readNfcTag(tag: Tag, passportBACKey: PassportBACKey): NfcPassportExtraction? =
        IsoDep.get(tag)?.let { passportNfcReader.readNfcTag(it, passportBACKey) }
}
