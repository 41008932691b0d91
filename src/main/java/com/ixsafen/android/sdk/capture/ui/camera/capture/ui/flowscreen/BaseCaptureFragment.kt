/*
 * Chooses, inflates and attaches the camera overlay for a capture screen, and helps position views
 * against the overlay's geometry. attachOverlay clears the container and picks a layout with
 * findOverlay from the capture type, document type, format and country. It then inflates that
 * layout, registers this fragment as the overlay's listener, sets the colour outside the overlay
 * and adds it to the container. Subclasses must assign overlayContainer before calling
 * attachOverlay. The inflated overlay is kept so onDestroyView can detach the listener.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentFormat.FOLDED
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.DocumentType.DRIVING_LICENCE
import com.ixsafen.android.sdk.capture.DocumentType.NATIONAL_IDENTITY_CARD
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.CountryCode.FR
import com.ixsafen.android.sdk.capture.utils.CountryCode.IT
import com.ixsafen.android.sdk.capture.utils.CountryCode.ZA
import com.ixsafen.android.sdk.capture.utils.changeLayoutParams
import com.ixsafen.android.sdk.capture.utils.dimen
import com.ixsafen.android.sdk.capture.utils.toVisible
import kotlin.math.roundToInt

@Suppress("LongParameterList")
abstract class BaseCaptureFragment : FlowFragment(), OverlayView.Listener {
    /**
     * Replaced on each attachOverlay call; kept only so its listener can be cleared when the view
     * is destroyed.
     */
    private var overlayView: OverlayView? = null

    abstract val overlayContainer: ViewGroup

    /**
     * Branch order decides ties. Passport and visa win whatever the format, then the folded French
     * licence, then folded Italian or South African ID cards, and every other document gets the
     * generic layout. For example, a folded national ID with country ZA gets the Italian layout,
     * while the same card with a null format gets the generic one. FACE and VIDEO ignore the
     * document arguments.
     */
    @LayoutRes private fun findOverlay(
        captureType: CaptureType,
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        documentCountryCode: CountryCode?,
    ): Int {
        return when (captureType) {
            CaptureType.DOCUMENT -> when {
                documentType in arrayOf(DocumentType.PASSPORT, DocumentType.VISA) -> {
                    R.layout.ixsafen_view_overlay_passport
                }
                // A null format or country never equals these constants, so such documents fall
                // through to the generic layout.
                FOLDED == documentFormat
                        && DRIVING_LICENCE == documentType
                        && FR == documentCountryCode -> {
                    R.layout.ixsafen_view_overlay_french_dl
                }
                // Folded ID cards from these countries share the same overlay
                FOLDED == documentFormat
                        && NATIONAL_IDENTITY_CARD == documentType
                        && IT == documentCountryCode
                        || FOLDED == documentFormat
                        && NATIONAL_IDENTITY_CARD == documentType
                        && ZA == documentCountryCode -> {
                    R.layout.ixsafen_view_overlay_italian_id
                }

                else -> {
                    R.layout.ixsafen_view_overlay_document
                }
            }
            CaptureType.FACE -> R.layout.ixsafen_view_overlay_face
            CaptureType.VIDEO -> R.layout.ixsafen_view_overlay_video
        }
    }

    private fun inflateOverlayView(
        captureType: CaptureType,
        documentType: DocumentType,
        documentFormat: DocumentFormat?,
        documentCountryCode: CountryCode?,
    ): OverlayView {
        val resId = findOverlay(captureType, documentType, documentFormat, documentCountryCode)
        // attachToRoot is false, so the inflated root itself is returned with the container's
        // layout params; the cast throws if the layout's root is not an OverlayView.
        return layoutInflater.inflate(resId, overlayContainer, false) as OverlayView
    }

    protected fun attachOverlay(config: ScreenConfig) {
        // Clearing first means repeated calls leave exactly one overlay in the container.
        overlayContainer.removeAllViews()
        val captureType = config.metaData.captureType
        // Throws if the document type is null, even for FACE or VIDEO captures that never use it.
        val documentType = config.metaData.documentType!!
        overlayView =
            inflateOverlayView(
                captureType,
                documentType,
                config.metaData.documentFormat,
                config.metaData.countryCode
            ).apply {
                setUp(
                    config.metaData.captureType,
                    this@BaseCaptureFragment
                )
                setColorOutsideOverlay(
                    ContextCompat.getColor(requireContext(), R.color.ixsafen_camera_blur),
                    false
                )
            }
        overlayContainer.addView(overlayView)
    }

    override fun onDestroyView() {
        // Stops the overlay from calling back into a fragment whose views are gone.
        overlayView?.setListener(null)
        super.onDestroyView()
    }

    protected fun setBottomContainerMargin(containerView: View, margin: Float) {
        // The overlay-derived offset plus the outer margin is rounded to whole pixels; for
        // example, 812.4 plus 16.0 gives 828.4, which becomes 828. Only topMargin changes and the
        // other layout params are kept.
        val topMarginPx =
            (margin + requireContext().dimen(R.dimen.ixsafen_capture_instructions_outer_margin)).roundToInt()
        containerView.changeLayoutParams<RelativeLayout.LayoutParams> {
            topMargin = topMarginPx
        }
    }

    protected fun showDocumentOverlay(
        @DrawableRes overlayDrawableResId: Int,
        rect: RectF,
        destination: ImageView,
    ) {
        // Float bounds are truncated, so a width of 300.8 becomes 300. Any previous layout params
        // are replaced, which presumes a RelativeLayout parent.
        destination.layoutParams = RelativeLayout.LayoutParams(
            rect.width().toInt(),
            rect.height()
                .toInt()
        ).apply {
            // The left offset is also used as the right margin; the bottom margin is 0.
            setMargins(rect.left.toInt(), rect.top.toInt(), rect.left.toInt(), 0)
        }
        destination.setImageResource(overlayDrawableResId)
        destination.toVisible()
    }
}
