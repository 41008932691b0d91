package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentFormat.CARD
import com.ixsafen.android.sdk.capture.DocumentFormat.FOLDED
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.DocumentType.PASSPORT
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentOverlay
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.android.sdk.capture.utils.CountryCode.IT
import com.ixsafen.android.sdk.capture.utils.CountryCode.ZA
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class CaptureInfoPresenterTest {

    /**
     * Grows in call order across every overlay call in the test; the assertions rely on it staying
     * empty until the ZA case.
     */
    private val formatAskedFor = mutableListOf<DocumentType>()
    private val presenter = CaptureInfoPresenter().apply {
        setup(object : CaptureInfoPresenter.View {
            override fun showDocumentFormatDialog(documentType: DocumentType) {
                formatAskedFor += documentType
            }
        })
    }

    /**
     * Uses DocumentOverlay.Auto, so the result is the presenter's own choice from the bundle.
     */
    private fun overlay(type: DocumentType, format: DocumentFormat?, country: CountryCode?) =
        presenter.getDocumentOverlay(
            DocumentOverlay.Auto,
            CaptureStepDataBundle(CaptureType.DOCUMENT, type, country, format)
        )

    @Test
    fun overlayFollowsTypeFormatAndCountry() {
        // A passport gets the passport overlay even when the bundle says FOLDED and FR.
        assertEquals(R.drawable.ixsafen_passport_overlay, overlay(PASSPORT, FOLDED, FR))
        assertEquals(R.drawable.ixsafen_french_driving_licence_overlay, overlay(DRIVING_LICENCE, FOLDED, FR))
        // Folded identity cards for IT and for ZA both resolve to the same Italian overlay.
        assertEquals(R.drawable.ixsafen_italian_identity_overlay, overlay(NATIONAL_IDENTITY_CARD, FOLDED, IT))
        assertEquals(R.drawable.ixsafen_italian_identity_overlay, overlay(NATIONAL_IDENTITY_CARD, FOLDED, ZA))
        // No folded overlay for these: the generic one, and no format question.
        assertEquals(R.drawable.ixsafen_overlay_document_generic, overlay(NATIONAL_IDENTITY_CARD, FOLDED, FR))
        assertEquals(R.drawable.ixsafen_overlay_document_generic, overlay(DRIVING_LICENCE, CARD, FR))
        assertEquals(R.drawable.ixsafen_overlay_document_generic, overlay(DRIVING_LICENCE, null, IT))
        assertEquals(emptyList<DocumentType>(), formatAskedFor)

        // A folded variant exists but the format is unknown: ask, and no overlay yet.
        assertNull(overlay(NATIONAL_IDENTITY_CARD, null, ZA))
        assertEquals(listOf(NATIONAL_IDENTITY_CARD), formatAskedFor)

        // Under Auto this bundle would give the French driving licence overlay. The next two lines
        // show that None and Hardcoded override that choice.
        val bundle = CaptureStepDataBundle(CaptureType.DOCUMENT, DRIVING_LICENCE, FR, FOLDED)
        assertNull(presenter.getDocumentOverlay(DocumentOverlay.None, bundle))
        assertEquals(R.drawable.ixsafen_passport_overlay, presenter.getDocumentOverlay(DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay), bundle))
    }
}
