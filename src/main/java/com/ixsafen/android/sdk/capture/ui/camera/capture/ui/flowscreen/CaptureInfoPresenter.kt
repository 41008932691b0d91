/*
 * Picks the overlay drawable and the text resources for a capture info screen from the document
 * type, format and country. getDocumentOverlay dispatches on the configured overlay. None gives no
 * overlay and Hardcoded gives its own drawable. Auto resolves an overlay from the data bundle,
 * unless the format is still unknown while a folded variant is supported; then it asks the view to
 * show a format dialog and returns null. setup must run before any Auto overlay is resolved,
 * because view is lateinit. The text getters switch to alternative strings only when the format is
 * FOLDED and the folded check passes.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentOverlay
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.model.DocumentUITextModelMapper
import com.ixsafen.android.sdk.capture.utils.CountryCode

class CaptureInfoPresenter : BaseFlowPresenter() {

    interface View {
        fun showDocumentFormatDialog(documentType: DocumentType)
    }

    private lateinit var view: View

    fun setup(view: View) {
        this.view = view
    }

    fun getDocumentOverlay(
        overlay: DocumentOverlay,
        dataBundle: CaptureStepDataBundle
    ): Int? {
        return when (overlay) {
            is DocumentOverlay.None -> null
            is DocumentOverlay.Auto -> getDocumentOverlayOrRequestFormat(dataBundle)
            is DocumentOverlay.Hardcoded -> overlay.drawableResId
        }
    }

    private fun getDocumentOverlayOrRequestFormat(captureStepDataBundle: CaptureStepDataBundle): Int? {
        val isFoldedDocumentSupported = isFoldedDocumentSupported(
            captureStepDataBundle.documentType, captureStepDataBundle.countryCode
        )
        return if (captureStepDataBundle.documentFormat == null && isFoldedDocumentSupported) {
            // A non-null documentType is required at this point, and the !! throws otherwise.
            // Returning null here means no overlay is shown until a format has been chosen.
            view.showDocumentFormatDialog(captureStepDataBundle.documentType!!)
            null
        } else getDocumentOverlay(captureStepDataBundle)
    }

    fun getMainTextResId(screenConfig: ScreenConfig.CaptureInfo): Int {
        return if (
            screenConfig.metaData.documentFormat == DocumentFormat.FOLDED
            && isFoldedDocumentSupported(screenConfig.metaData.documentType, screenConfig.metaData.countryCode)
        ) {
            // If no alternative main string is configured, the regular main string is used, so
            // this never returns null.
            screenConfig.mainAlternativeStringResId ?: screenConfig.mainStringResId
        } else {
            screenConfig.mainStringResId
        }
    }

    fun getSecondaryTextResId(screenConfig: ScreenConfig.CaptureInfo): Int? {
        return if (
            screenConfig.metaData.documentFormat == DocumentFormat.FOLDED
            && isFoldedDocumentSupported(screenConfig.metaData.documentType, screenConfig.metaData.countryCode)
        ) {
            // Unlike the main text, there is no fallback here: a folded document with no
            // alternative secondary string gets null.
            screenConfig.secondaryAlternativeStringResId
        } else {
            screenConfig.secondaryStringResId
        }
    }

    fun getToolbarTitle(screenConfig: ScreenConfig.CaptureInfo): Int? {
        // Returns null when the document type is unknown, so the toolbar title depends only on the
        // type, format and country passed to the mapper.
        return screenConfig.metaData.documentType?.let {
            DocumentUITextModelMapper.toDocumentUIModel(
                it,
                screenConfig.metaData.documentFormat,
                screenConfig.metaData.countryCode
            ).uppercaseLabel
        }
    }

    /**
     * Branches are checked top to bottom and the first match wins. A passport gets the passport
     * overlay whatever its format or country. A folded FR driving licence gets the French overlay,
     * while a folded IT driving licence falls through to the generic one.
     */
    private fun getDocumentOverlay(captureStepDataBundle: CaptureStepDataBundle): Int = when {
        captureStepDataBundle.documentType == DocumentType.PASSPORT -> R.drawable.ixsafen_passport_overlay
        DocumentFormat.FOLDED == captureStepDataBundle.documentFormat &&
                DocumentType.NATIONAL_IDENTITY_CARD == captureStepDataBundle.documentType &&
                CountryCode.ZA == captureStepDataBundle.countryCode ->
            R.drawable.ixsafen_italian_identity_overlay
        DocumentFormat.FOLDED == captureStepDataBundle.documentFormat &&
                DocumentType.NATIONAL_IDENTITY_CARD == captureStepDataBundle.documentType &&
                CountryCode.IT == captureStepDataBundle.countryCode ->
            R.drawable.ixsafen_italian_identity_overlay
        DocumentFormat.FOLDED == captureStepDataBundle.documentFormat &&
                DocumentType.DRIVING_LICENCE == captureStepDataBundle.documentType &&
                CountryCode.FR == captureStepDataBundle.countryCode ->
            R.drawable.ixsafen_french_driving_licence_overlay
        else -> R.drawable.ixsafen_overlay_document_generic
    }
}
