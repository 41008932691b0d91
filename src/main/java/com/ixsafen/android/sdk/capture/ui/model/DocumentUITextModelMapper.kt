/*
 * Maps a document's type, format and country to the string resource that labels it on screen.
 * Passports and visas always get a fixed label. French driving licences and Italian or South
 * African identity cards get their own label only when the format is folded and no country
 * selector is shown; otherwise the generic label is used.
 */
package com.ixsafen.android.sdk.capture.ui.model

import androidx.annotation.StringRes
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.utils.CountryCode

data class DocumentUITextModel(@StringRes val uppercaseLabel: Int)

/**
 * The texts that name a document on screen.
 */
internal object DocumentUITextModelMapper {

    /**
     * Folded documents with their own overlay are named with their country, unless the country is
     * still to be chosen in a country selector.
     */
    fun toDocumentUIModel(
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        documentCountryCode: CountryCode?,
        showCountrySelector: Boolean = false,
    ): DocumentUITextModel {
        // A null format or a shown selector both lead to the generic labels; e.g. a folded Italian
        // card with the selector shown reads as a plain identity card.
        val folded = documentFormat == DocumentFormat.FOLDED && !showCountrySelector
        return DocumentUITextModel(
            when (documentType) {
                DocumentType.PASSPORT -> R.string.ixsafen_label_passport
                DocumentType.VISA -> R.string.ixsafen_label_visa
                DocumentType.DRIVING_LICENCE ->
                    if (folded && documentCountryCode == CountryCode.FR) R.string.ixsafen_label_driving_licence_fr
                    else R.string.ixsafen_label_driving_licence
                DocumentType.NATIONAL_IDENTITY_CARD -> when {
                    folded && documentCountryCode == CountryCode.IT -> R.string.ixsafen_label_identity_card_it
                    folded && documentCountryCode == CountryCode.ZA -> R.string.ixsafen_label_identity_card_za
                    else -> R.string.ixsafen_label_identity_card
                }
            }
        )
    }
}
