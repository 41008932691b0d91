/*
 * Builds an NfcScanStep from a BAC key and a challenge array, then checks that its action is
 * SCAN_NFC and that its NfcScanOptions give both back.
 */
package com.ixsafen.android.sdk.capture.ui.nfc.step

import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import com.ixsafen.android.sdk.capture.ui.options.FlowAction
import com.ixsafen.android.sdk.capture.ui.options.NfcScanOptions
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class NfcScanStepTest {

    @Test
    fun stepCarriesKeyAndChallengeUnderScanNfc() {
        val key = PassportBACKey("L898902C3", "740812", "120415")
        val challenge = byteArrayOf(1, 2, 3)
        val step = NfcScanStep(key, challenge)
        val options = step.getOptions() as NfcScanOptions
        assertEquals(FlowAction.SCAN_NFC, step.action)
        // assertSame needs the very objects passed in, so a copied key or array fails even when
        // its contents are equal.
        assertSame(key, options.passportBACKey)
        assertSame(challenge, options.aaChallenge)
    }
}
