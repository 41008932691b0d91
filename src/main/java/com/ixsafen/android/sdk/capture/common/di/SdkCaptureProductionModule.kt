/*
 * Creates NFC objects for the component: the device's default adapter, and an interactor pairing
 * it with a passport reader.
 */
package com.ixsafen.android.sdk.capture.common.di

import android.content.Context
import android.nfc.NfcAdapter
import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor
import com.ixsafen.android.sdk.capture.internal.nfc.PassportNfcReader

internal object SdkCaptureProductionModule {

    /**
     * Null on devices without NFC.
     */
    fun provideNfcAdapter(context: Context): NfcAdapter? = NfcAdapter.getDefaultAdapter(context)

    /**
     * Accepts the null adapter, so devices without NFC still get an interactor.
     */
    fun provideNfcInteractor(nfcAdapter: NfcAdapter?, passportReader: PassportNfcReader) =
        NfcInteractor(nfcAdapter, passportReader)
}
