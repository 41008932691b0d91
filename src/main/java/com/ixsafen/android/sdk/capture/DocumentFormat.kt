package com.ixsafen.android.sdk.capture

/**
 * A document's physical form: the common plastic card, or a paper document folded to card size.
 */
enum class DocumentFormat {
    CARD,
    FOLDED
}
