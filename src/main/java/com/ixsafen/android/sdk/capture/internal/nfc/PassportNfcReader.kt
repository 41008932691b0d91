/*
 * Reads the chip in one blocking call: it sets up the service, opens it, selects the applet, runs
 * BAC and then reads both files. Once the service is open, it is closed whatever follows, and any
 * exception along the way is logged and turned into a null result.
 */
package com.ixsafen.android.sdk.capture.internal.nfc

import android.nfc.tech.IsoDep
import android.util.Log
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import net.sf.scuba.smartcards.IsoDepCardService
import org.jmrtd.BACKey
import org.jmrtd.PassportService

/**
 * Reads DG1 (the MRZ) and DG2 (the face image) from an ICAO chip after Basic Access Control.
 */
class PassportNfcReader {

    /**
     * Any failure (tag lost, key refused) gives null.
     */
    internal fun readNfcTag(isoDep: IsoDep, passportBACKey: PassportBACKey): NfcPassportExtraction? = try {
        val service = PassportService(
            IsoDepCardService(isoDep), PassportService.NORMAL_MAX_TRANCEIVE_LENGTH,
            PassportService.DEFAULT_MAX_BLOCKSIZE, false, false
        )
        service.open()
        try {
            service.sendSelectApplet(false)
            // A refused key throws here, so the file reads below never run and the outer catch
            // returns null.
            service.doBAC(BACKey(passportBACKey.documentNumber, passportBACKey.dateOfBirth, passportBACKey.dateOfExpiry))
            NfcPassportExtraction(
                mapOf(1 to PassportService.EF_DG1, 2 to PassportService.EF_DG2).mapValues { (_, file) ->
                    service.getInputStream(file, PassportService.DEFAULT_MAX_BLOCKSIZE).use { it.readBytes() }
                }
            )
        } finally {
            // Runs after a successful read and after a failed one, so the connection is released
            // before the catch logs anything.
            service.close()
        }
    } catch (e: Exception) {
        Log.e(TAG, "Failed to read the chip", e)
        null
    }

    private companion object {
        const val TAG = "PassportNfcReader"
    }
}
