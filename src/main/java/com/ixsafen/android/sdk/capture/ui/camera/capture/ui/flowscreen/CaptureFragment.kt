/*
 * Runs one document-capture step of a flow as a fragment. onCreate injects the presenter and reads
 * a ScreenConfig.Capture from the arguments; onCreateView attaches the overlay and sets up the
 * presenter; onViewCreated fills in texts, the action button, the step indicator and the info
 * bubble. Camera frames that are DocumentDetectionFrame are pushed into the presenter's detector
 * subject. Processing results drive a glare info bubble, and overlay metrics place the bottom
 * container, the edge frame and the bubble offsets. The button, or the presenter through
 * captureCurrentFrame, reports the step tag from the arguments to a weakly held listener.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.graphics.RectF
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.BaseFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.camera.util.ValidationBubblesOffsetDelegate
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toGone
import com.ixsafen.android.sdk.capture.utils.toInvisible
import com.ixsafen.android.sdk.capture.utils.toVisible
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble
import io.reactivex.rxjava3.subjects.PublishSubject
import java.lang.ref.WeakReference
import javax.inject.Inject
import kotlinx.android.synthetic.main.ixsafen_fragment_flow_capture.*

internal class CaptureFragment : BaseCaptureFragment(), CaptureFragmentPresenter.View, BaseFlow.CameraFrameListener {

    companion object {
        /**
         * Builds the fragment with the step tag and capture config packed into its arguments,
         * which onCreate and the click handlers read back later.
         */
        fun newInstance(stepTag: String, config: ScreenConfig.Capture) =
            CaptureFragment().apply {
                arguments = newBundle(stepTag, config)
            }
    }

    @Inject
    internal lateinit var presenter: CaptureFragmentPresenter

    override lateinit var overlayContainer: FrameLayout

    // Listeners are held weakly so this fragment does not keep them alive.
    private var captureActionListener: WeakReference<CaptureStepActionListener>? = null
    private var overlayDrawnLayoutListener: WeakReference<OverlayView.Listener>? = null
    private lateinit var bubblesOffsetDelegate: ValidationBubblesOffsetDelegate
    // Stays 0 unless the capture config sets it, and is passed to presenter.setup in onCreateView.
    private var actionButtonDisplayDelay: Long = 0

    private lateinit var screenConfig: ScreenConfig.Capture

    // Defaults to true until the config overrides it; when false, the bubble is gone and both
    // bubble helpers do nothing.
    private var infoBubbleSupport = true

    override val layoutId = R.layout.ixsafen_fragment_flow_capture

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must come before the next lines, since presenter is lateinit and is added as a
        // lifecycle observer.
        SdkController.getInstance().getSdkComponent().inject(this)
        lifecycle.addObserver(presenter)
        lifecycle.addObserver(presenter.autocaptureHelper)
        (getScreenConfig() as ScreenConfig.Capture?)?.let {
            screenConfig = it
            infoBubbleSupport = screenConfig.infoBubbleSupport
            actionButtonDisplayDelay = screenConfig.actionButtonDisplayDelayMs
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = super.onCreateView(inflater, container, savedInstanceState)!!
        // overlayContainer is assigned before attachOverlay and the presenter setup run.
        overlayContainer = view.findViewById(R.id.frameOverlayContainer)
        // overlayContainer must already be assigned here, so attachOverlay runs after the lookup
        // above.
        attachOverlay(screenConfig)
        presenter.setup(this, screenConfig.autoCaptureMode, screenConfig.metaData, actionButtonDisplayDelay)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bubblesOffsetDelegate = ValidationBubblesOffsetDelegate(
            rootView = view,
            bubbleResIds = listOf(R.id.infoMessageBubble),
            captureType = CaptureType.DOCUMENT
        )
        // The delegate is tied to the view lifecycle, so it follows view recreation rather than
        // the fragment lifetime.
        viewLifecycleOwner.lifecycle.addObserver(bubblesOffsetDelegate)
        // The button starts invisible without animation; showCaptureActionButton reveals it when
        // the presenter calls it.
        btnCaptureAction.toInvisible(animated = false)
        secondaryText.toInvisible(animated = false)
        // With bubble support the bubble is only made invisible, so showInfoBubble can show it
        // later; without support it is made gone.
        if (infoBubbleSupport) {
            infoMessageBubble.toInvisible(animated = false)
        } else {
            infoMessageBubble.toGone(animated = false)
        }
        mainText.setText(presenter.getMainTextResId(screenConfig))
        // When the presenter returns no secondary text id, the secondary line is made gone
        // instead.
        presenter.getSecondaryTextResId(screenConfig)?.let {
            secondaryText.setText(it)
            secondaryText.toVisible(animated = false)
        } ?: secondaryText.toGone(animated = false)
        btnCaptureAction.setText(getString(screenConfig.buttonResId))
        btnCaptureAction.setOnClickListener {
            // The step id must be in the arguments, or the !! throws when the button is tapped.
            captureActionListener?.get()
                ?.onCaptureStepAction(stepTag = arguments?.getString(KEY_FLOW_STEP_ID)!!)
        }
        screenConfig.flowProgress?.let {
            flowStepsIndicator.toVisible(animated = false)
            flowStepsIndicator.setStep(it.stepNumber, it.totalSteps)
        } ?: flowStepsIndicator.toGone(animated = false)

        edgeDetectionFrame?.setDefaultAccessibilityFocus()
    }

    override fun onDestroy() {
        // Clearing the references makes later clicks or captureCurrentFrame calls find null and do
        // nothing.
        captureActionListener?.clear()
        overlayDrawnLayoutListener?.clear()
        super.onDestroy()
    }

    override fun showCaptureActionButton() {
        btnCaptureAction.toVisible()
        // Focus is posted so it runs after the visibility change already queued on the view.
        btnCaptureAction.post {
            btnCaptureAction.setDefaultAccessibilityFocus()
        }
    }

    override fun captureCurrentFrame() {
        captureActionListener?.get()?.onCaptureStepAction(stepTag = arguments?.getString(KEY_FLOW_STEP_ID)!!)
    }

    internal fun setCaptureActionListener(listener: CaptureStepActionListener) {
        this.captureActionListener = WeakReference(listener)
    }

    internal fun setOverlayDrawnLayoutListener(overlayDrawnLayoutListener: OverlayView.Listener) {
        this.overlayDrawnLayoutListener = WeakReference(overlayDrawnLayoutListener)
    }

    override fun onNewCameraFrame(frame: CameraFrame) {
        // Other frame types are ignored; detection frames are cast to a PublishSubject and emitted
        // to the presenter's detector.
        if (frame is DocumentDetectionFrame) {
            (presenter.nativeDetector.getFrameData() as PublishSubject<DocumentDetectionFrame>).onNext(frame)
        }
    }

    override fun onImageProcessingResult(documentProcessingResults: DocumentProcessingResults) {
        with(documentProcessingResults) {
            val isGlareExecuted = glareResults.wasExecuted
            val isBarcodeExecuted = barcodeResults.wasExecuted
            val isGlareDetected = glareResults.hasGlare
            // Edges count only when some were found and no barcode was detected.
            val isEdgeDetected = edgeDetectionResults.hasAny() && !barcodeResults.hasBarcode

            // Example: glare checked and found gives the glare bubble. If neither glare was found
            // nor barcode-checked edges exist, the bubble hides. Barcode-checked edges without
            // glare match neither branch, so the bubble is left as it was.
            when {
                (isGlareExecuted && isGlareDetected).not()
                    && (isBarcodeExecuted && isEdgeDetected).not() -> hideInfoBubble()
                isGlareDetected -> showInfoBubble(
                    CaptureValidationBubble.Content.Info(
                        title = R.string.ixsafen_doc_capture_alert_glare_title,
                        description = R.string.ixsafen_doc_capture_alert_glare_detail
                    )
                )
            }
        }
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        overlayDrawnLayoutListener?.get()?.onOverlayMetrics(overlayMetrics)

        // The bottom container's margin comes from the bottom of the visible capture rect, and the
        // edge frame and bubble offsets follow the same rect.
        setBottomContainerMargin(bottomInfoContainer, overlayMetrics.visibleCaptureRect.bottom)
        updateEdgeDetectionViewPosition(overlayMetrics.visibleCaptureRect)
        bottomInfoContainer.toVisible(animated = false)
        bubblesOffsetDelegate.onCaptureRegionSet(overlayMetrics.visibleCaptureRect)
    }

    override fun clearEdges() {
        // Passing fresh, default-built results resets the edge frame's state.
        edgeDetectionFrame.update(EdgeDetectionResults())
    }

    private fun hideInfoBubble() {
        if (!infoBubbleSupport) return
        infoMessageBubble.setVisibilityCommand(CaptureValidationBubble.VisibilityCommand.Invisible)
    }

    private fun showInfoBubble(content: CaptureValidationBubble.Content) {
        if (!infoBubbleSupport) return
        infoMessageBubble.setContent(content)
        infoMessageBubble.setVisibilityCommand(
            CaptureValidationBubble.VisibilityCommand.Visible(
                focusType = CaptureValidationBubble.FocusType.AnnounceContent()
            )
        )
    }

    private fun updateEdgeDetectionViewPosition(captureRect: RectF) {
        val overlayStroke = resources.getDimensionPixelOffset(R.dimen.ixsafen_capture_frame_stroke_width)
        edgeDetectionFrame.apply {
            // The frame is grown by one stroke width on each side. Example: a rect at left 40, top
            // 100, 200x120 with stroke 4 gives 208x128, left and top margins 36 and 96, right
            // margin 36 (taken from left) and bottom margin 0.
            layoutParams = RelativeLayout.LayoutParams(
                captureRect.width().toInt() + overlayStroke * 2, captureRect.height().toInt() + overlayStroke * 2
            ).apply {
                setMargins(captureRect.left.toInt() - overlayStroke, captureRect.top.toInt() - overlayStroke, captureRect.left.toInt() - overlayStroke, 0)
            }
            toVisible()
        }
    }
}
