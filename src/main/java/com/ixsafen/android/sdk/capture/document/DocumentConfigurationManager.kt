package com.ixsafen.android.sdk.capture.document

import com.ixsafen.android.sdk.capture.DocumentType

/**
 * Which documents depend on their issuing country. A passport or visa tells its country itself,
 * so it needs no country selection.
 */
class DocumentConfigurationManager {

    fun countrySelectionNeeded(documentType: DocumentType): Boolean =
        documentType != DocumentType.PASSPORT && documentType != DocumentType.VISA
}
