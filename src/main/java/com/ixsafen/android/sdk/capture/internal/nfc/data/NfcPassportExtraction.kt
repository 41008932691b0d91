package com.ixsafen.android.sdk.capture.internal.nfc.data

/**
 * What was read from a chip: the raw data groups by number.
 */
class NfcPassportExtraction(val dataGroups: Map<Int, ByteArray>)
