/*
 * Repository class for NFC data; it declares no members.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

class NfcDataRepository
