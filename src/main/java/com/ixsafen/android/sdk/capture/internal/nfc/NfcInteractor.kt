package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.NfcAdapter

/**
 * [nfcAdapter] is null on devices without NFC.
 */
class NfcInteractor(
    nfcAdapter: NfcAdapter?,
    passportNfcReader: PassportNfcReader
)
