package com.ixsafen.android.sdk.capture.ui.nfc

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.TestHostActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NfcSelectFragmentTest {

    private val host = Robolectric.buildActivity(TestHostActivity::class.java).setup().get()

    private fun assertPage(type: DocumentType, image: Int, vararg copy: Int): View {
        val view = host.show(NfcSelectFragment.createInstance(type)).requireView()
        val ids = listOf(R.id.title, R.id.subtitle, R.id.stepTitle, R.id.primaryAction, R.id.secondaryAction)
        assertEquals(copy.map(host::getString), ids.map { view.findViewById<TextView>(it).text.toString() })
        assertEquals(
            host.getDrawable(image)!!.constantState,
            view.findViewById<ImageView>(R.id.docTypeImage).drawable.constantState
        )
        return view
    }

    @Test
    fun passportPageScansOrSkipsThroughHost() {
        val view = assertPage(
            DocumentType.PASSPORT, R.drawable.ixsafen_ic_nfc_passport,
            R.string.ixsafen_nfc_select_title_passport, R.string.ixsafen_nfc_select_subtitle_passport,
            R.string.ixsafen_nfc_select_body_passport, R.string.ixsafen_nfc_select_button_primary_passport,
            R.string.ixsafen_nfc_select_button_secondary_passport
        )
        view.findViewById<TextView>(R.id.primaryAction).performClick()
        view.findViewById<TextView>(R.id.secondaryAction).performClick()
        assertEquals(listOf("onNfcScanClicked", "onSkipNfcScanClicked"), host.calls)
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
