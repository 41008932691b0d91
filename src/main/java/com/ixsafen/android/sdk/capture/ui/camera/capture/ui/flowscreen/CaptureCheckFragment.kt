/*
 * Shows the check-mark screen that follows a capture. onCreate reads its ScreenConfig.Check from
 * the arguments, and onCreateView finds the overlay container and attaches the overlay.
 * onViewCreated shows the step indicator, or hides it when there is no flow progress. Once the
 * overlay reports its metrics, the check-mark container is placed below the visible capture area
 * and revealed.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toGone
import com.ixsafen.android.sdk.capture.utils.toVisible
import com.ixsafen.android.sdk.capture.utils.vibrateForSuccess

internal class CaptureCheckFragment : BaseCaptureFragment() {

    /**
     * Must be set before attachOverlay runs, because attachOverlay clears and fills it.
     */
    override lateinit var overlayContainer: FrameLayout
        private set

    override val layoutId = R.layout.ixsafen_fragment_flow_capture_check

    private lateinit var screenConfig: ScreenConfig.Check

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        (getScreenConfig() as ScreenConfig.Check?)?.let { screenConfig = it }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Requires the superclass to return a non-null root view.
        val rootView = super.onCreateView(inflater, container, savedInstanceState)!!
        overlayContainer = rootView.findViewById(R.id.frameOverlayContainer)
        attachOverlay(screenConfig)
        return rootView
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        // The check mark sits below the bottom edge of the visible capture rect plus the outer
        // margin.
        val bottom = overlayMetrics.visibleCaptureRect.bottom
        setBottomContainerMargin(requireView().findViewById(R.id.checkMarkContainer), bottom)
        requireView().findViewById<View>(R.id.checkMarkContainer).toVisible()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val progress = screenConfig.flowProgress
        // With progress, the indicator shows its step and total, such as step 2 of 3; without
        // progress it is removed from layout.
        if (progress != null) {
            requireView().findViewById<View>(R.id.flowStepsIndicator).toVisible(false)
            requireView().findViewById<FlowStepsIndicatorView>(R.id.flowStepsIndicator)
                .setStep(progress.stepNumber, progress.totalSteps)
        } else {
            requireView().findViewById<View>(R.id.flowStepsIndicator).toGone(false)
        }
        // Starts accessibility focus on the check mark background.
        requireView().findViewById<View>(R.id.checkMarkBg).setDefaultAccessibilityFocus()
    }

    fun vibrate() {
        // Throws if the fragment is not attached to a context.
        requireContext().vibrateForSuccess()
    }

    companion object {
        /**
         * The step tag and config are stored in the arguments, so onCreate can read the config
         * back.
         */
        fun newInstance(stepTag: String, config: ScreenConfig.Check) = CaptureCheckFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
