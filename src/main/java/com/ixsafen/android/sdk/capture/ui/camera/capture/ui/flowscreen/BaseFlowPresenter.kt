package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.utils.CountryCode

/**
 * Shared rules of the flow screens' presenters.
 */
abstract class BaseFlowPresenter {

    /**
     * True for the folded documents that have their own overlay: the French driving licence and
     * the Italian and South African identity cards.
     */
    fun isFoldedDocumentSupported(documentType: DocumentType?, countryCode: CountryCode?): Boolean =
        when (documentType) {
            DocumentType.DRIVING_LICENCE -> countryCode == CountryCode.FR
            DocumentType.NATIONAL_IDENTITY_CARD -> countryCode == CountryCode.IT || countryCode == CountryCode.ZA
            else -> false
        }
}
