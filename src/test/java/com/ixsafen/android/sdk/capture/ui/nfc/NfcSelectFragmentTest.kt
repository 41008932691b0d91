/*
 * Hosts NfcSelectFragment in an IxsafenActivity and checks the image and five texts it shows for a
 * passport and for another document type. assertPage swaps in a fresh fragment with commitNow, so
 * its view exists at once. It then compares the texts with the given string ids in a fixed order
 * and the image by the drawable's constant state.
 */
package com.ixsafen.android.sdk.capture.ui.nfc

import android.widget.ImageView
import android.widget.TextView
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.IxsafenActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class NfcSelectFragmentTest {

    /**
     * setup takes the host through create, start and resume. The config only has to be accepted by
     * createIntent.
     */
    private val host = Robolectric.buildActivity(
        IxsafenActivity::class.java,
        IxsafenActivity.createIntent(RuntimeEnvironment.getApplication(), IxsafenConfig("http://localhost/", "no-token"), DocumentType.PASSPORT)
    ).setup().get()

    private fun assertPage(type: DocumentType, image: Int, vararg copy: Int) {
        val fragment = NfcSelectFragment.createInstance(type)
        host.supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitNow()
        val view = fragment.requireView()
        // The vararg string ids must come in this order: title, subtitle, step title, primary
        // button, secondary button.
        val ids = listOf(R.id.title, R.id.subtitle, R.id.stepTitle, R.id.primaryAction, R.id.secondaryAction)
        assertEquals(copy.map(host::getString), ids.map { view.findViewById<TextView>(it).text.toString() })
        // Comparing constant states matches the image to its resource even though getDrawable
        // returns a new Drawable instance.
        assertEquals(
            host.getDrawable(image)!!.constantState,
            view.findViewById<ImageView>(R.id.docTypeImage).drawable.constantState
        )
    }

    @Test
    fun passportGetsPassportPage() {
        assertPage(
            DocumentType.PASSPORT, R.drawable.ixsafen_ic_nfc_passport,
            R.string.ixsafen_nfc_select_title_passport, R.string.ixsafen_nfc_select_subtitle_passport,
            R.string.ixsafen_nfc_select_body_passport, R.string.ixsafen_nfc_select_button_primary_passport,
            R.string.ixsafen_nfc_select_button_secondary_passport
        )
    }

    @Test
    fun otherDocumentsGetCardPage() {
        assertPage(
            DocumentType.NATIONAL_IDENTITY_CARD, R.drawable.ixsafen_ic_nfc_card,
            R.string.ixsafen_nfc_select_title_card, R.string.ixsafen_nfc_select_subtitle_card,
            R.string.ixsafen_nfc_select_body_card, R.string.ixsafen_nfc_select_button_primary_card,
            R.string.ixsafen_nfc_select_button_secondary_card
        )
    }
}
