package com.ixsafen.android.sdk.capture.internal.nfc

class PassportNfcReader
