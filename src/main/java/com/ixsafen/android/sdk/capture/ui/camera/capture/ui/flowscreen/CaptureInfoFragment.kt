/*
 * Shows one information step of a capture flow. On creation it injects a presenter, binds itself
 * as the presenter's view and reads its screen config, and the base class then places an overlay
 * into a frame of the layout. When the overlay reports metrics, the text block, document outline
 * and toolbar title are filled from the presenter. For identity cards and driving licences, a
 * bottom sheet can ask for card or folded format; the choice rewrites the step metadata, refreshes
 * the texts, reattaches the overlay and tells a weakly held listener, which also receives the
 * action button's step id.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayTextView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.utils.Visibility
import com.ixsafen.android.sdk.capture.utils.getVectorDrawable
import com.ixsafen.android.sdk.capture.utils.toVisible
import java.lang.ref.WeakReference
import javax.inject.Inject

class CaptureInfoFragment : BaseCaptureFragment(), CaptureInfoPresenter.View {

    /**
     * Set in onCreate only when a config is present, yet onCreateView, onViewCreated and the
     * handlers read it unguarded, so a missing config fails there.
     */
    private lateinit var screenConfig: ScreenConfig.CaptureInfo
    /**
     * Last applied metrics: lets repeated reports be skipped and gates the format choice, which
     * changes nothing until metrics have arrived.
     */
    private var overlayMetrics: OverlayMetrics? = null
    /**
     * Keeps a second format sheet from stacking on the first; cleared in onDocumentFormatSelected.
     */
    private var isDocumentFormatDialogVisible = false

    @Inject
    lateinit var presenter: CaptureInfoPresenter

    private lateinit var contentContainer: FrameLayout

    /**
     * Held weakly so this fragment does not keep the listener alive; every call through it does
     * nothing once the listener is gone or was never set.
     */
    private var infoActionListener: WeakReference<CaptureInfoStepActionListener>? = null

    override val layoutId = R.layout.ixsafen_fragment_flow_capture_info

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come first, as presenter is lateinit and setup is called on it next.
        SdkController.getInstance().getSdkComponent().inject(this)
        presenter.setup(this)

        (getScreenConfig() as ScreenConfig.CaptureInfo?)?.let {
            this.screenConfig = it
        }
    }

    /**
     * Valid only after onCreateView has assigned contentContainer.
     */
    override val overlayContainer: FrameLayout get() = contentContainer

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        contentContainer = view.findViewById(R.id.frameOverlayContainer)
        // Runs after contentContainer is assigned, since the overlay is placed through
        // overlayContainer.
        attachOverlay(screenConfig)
        return view
    }

    override fun onDestroy() {
        infoActionListener?.clear()
        super.onDestroy()
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        // Metrics equal to the last applied ones are ignored, so the same report twice lays out
        // once.
        if (overlayMetrics == this.overlayMetrics) return
        val visibleCaptureRect = overlayMetrics.visibleCaptureRect
        this.overlayMetrics = overlayMetrics
        // Moves the text block relative to the bottom edge of the visible capture area.
        setBottomContainerMargin(
            requireView().findViewById(R.id.overlayTextContainer),
            visibleCaptureRect.bottom,
        )

        val documentOverlay =
            presenter.getDocumentOverlay(screenConfig.documentOverlay, screenConfig.metaData)
        // With no overlay from the presenter, texts, outline and title stay unset, but the text
        // block is still made visible below.
        if (documentOverlay != null) {
            with(requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer)) {
                setMainText(presenter.getMainTextResId(screenConfig))
                presenter.getSecondaryTextResId(screenConfig)?.let {
                    setSecondaryText(
                        it,
                    )
                }
            }
            showDocumentOverlay(
                documentOverlay,
                overlayMetrics.visibleCaptureRect,
                requireView().findViewById(R.id.documentOverlay),
            )
            presenter.getToolbarTitle(screenConfig)?.let {
                infoActionListener?.get()?.onInfoStepToolbarTitle(it)
            }
        }
        // Runs whether or not an overlay was found.
        requireView().findViewById<View>(R.id.overlayTextContainer).toVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<Button>(R.id.btnAction).text =
            getString(screenConfig.buttonResId)

        // Expects the flow step id under KEY_FLOW_STEP_ID in the arguments; a missing id throws on
        // click.
        requireView().findViewById<Button>(R.id.btnAction).setOnClickListener {
            infoActionListener?.get()?.onInfoStepAction(
                arguments?.getString(KEY_FLOW_STEP_ID)!!,
            )
        }
    }

    fun setInfoActionListener(captureInfoListener: CaptureInfoStepActionListener) {
        this.infoActionListener = WeakReference(captureInfoListener)
    }

    override fun showDocumentFormatDialog(documentType: DocumentType) {
        // A call while the sheet is open is ignored.
        if (isDocumentFormatDialogVisible) return
        isDocumentFormatDialogVisible = true
        // Only these two document types have a title; any other throws.
        val titleId = when (documentType) {
            DocumentType.NATIONAL_IDENTITY_CARD -> R.string.ixsafen_doc_capture_prompt_title_id
            DocumentType.DRIVING_LICENCE -> R.string.ixsafen_doc_capture_prompt_title_license
            else -> throw IllegalStateException("showDocumentFormatDialog() shouldn't be showed for this $documentType")
        }

        val vectorCard =
            requireContext().getVectorDrawable(R.drawable.ixsafen_plastic_card)
        val vectorFolded =
            requireContext().getVectorDrawable(R.drawable.ixsafen_folded_document)

        val dialog = BottomSheetDialog(requireContext()).apply {
            setContentView(R.layout.ixsafen_view_document_format_selection)
            findViewById<TextView>(R.id.title)!!.setText(titleId)
            findViewById<TextView>(R.id.cardFormat)!!.setCompoundDrawablesWithIntrinsicBounds(
                vectorCard,
                null,
                null,
                null,
            )
            findViewById<TextView>(R.id.cardFormat)!!.setOnClickListener {
                onDocumentFormatSelected(this, DocumentFormat.CARD)
            }
            findViewById<TextView>(R.id.foldedFormat)!!.setCompoundDrawablesWithIntrinsicBounds(
                vectorFolded,
                null,
                null,
                null,
            )
            findViewById<TextView>(R.id.foldedFormat)!!.setOnClickListener {
                onDocumentFormatSelected(this, DocumentFormat.FOLDED)
            }
            // Dismissing the sheet without choosing counts as the card format.
            setOnCancelListener {
                onDocumentFormatSelected(this, DocumentFormat.CARD)
            }
        }

        dialog.show()
    }

    private fun onDocumentFormatSelected(dialog: Dialog, documentFormat: DocumentFormat) {
        // Before metrics exist the choice is dropped, but the flag is still reset and the sheet
        // dismissed below.
        overlayMetrics?.let { _ ->
            val updatedData = CaptureStepDataBundle(
                screenConfig.metaData.captureType,
                screenConfig.metaData.documentType,
                screenConfig.metaData.countryCode,
                documentFormat,
                screenConfig.metaData.captureVariant,
                screenConfig.metaData.docSide,
            )
            screenConfig.metaData = updatedData
            with(requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer)) {
                setMainText(presenter.getMainTextResId(screenConfig))
            }
            // Unlike onOverlayMetrics, a null secondary text here hides the line instead of
            // leaving the old text.
            presenter.getSecondaryTextResId(screenConfig)?.let {
                requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer)
                    .setSecondaryText(it)
            } ?: run {
                requireView().findViewById<OverlayTextView>(R.id.overlayTextContainer)
                    .setSecondaryTextVisibility(Visibility.GONE)
            }

            // Re-attached so the overlay reflects the updated metadata. The stored metrics are
            // cleared, so the new overlay's report is applied even when it equals the old one.
            this.overlayMetrics = null
            attachOverlay(screenConfig)
            // The listener gets the same bundle now stored in screenConfig.
            infoActionListener?.get()?.onMetaDataEnriched(updatedData)
        }
        isDocumentFormatDialogVisible = false
        dialog.dismiss()
    }

    companion object {
        /**
         * Builds the fragment with its step tag and config packed into arguments through
         * newBundle.
         */
        fun newInstance(stepTag: String, config: ScreenConfig.CaptureInfo): CaptureInfoFragment {
            return CaptureInfoFragment().apply {
                arguments = newBundle(stepTag, config)
            }
        }
    }
}
