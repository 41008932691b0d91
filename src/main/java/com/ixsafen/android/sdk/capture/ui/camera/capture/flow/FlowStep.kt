package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureCheckFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureProgressFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureResultFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * -1 lies outside the range of generated Android resource ids, so it cannot be confused with a
 * real resource.
 */
const val RES_NA = -1

/**
 * Creates a new fragment on every call. The when has no else branch, so a new FlowStep subtype
 * will not compile until it gets a case here. Listeners are set on the returned instance rather
 * than passed to newInstance.
 */
fun getStepInstance(flowStep: FlowStep): FlowFragment =
    when (flowStep) {
        is FlowStep.Info -> newInfoScreen(flowStep.stepTag, flowStep.config, flowStep.actionListener)
        is FlowStep.Progress -> newProgressScreen(flowStep.stepTag, flowStep.config, flowStep.actionListener)
        is FlowStep.Capture -> newCaptureScreen(
            flowStep.stepTag,
            flowStep.config,
            flowStep.actionListener,
            flowStep.overlayDrawnListener
        )
        is FlowStep.Check -> newCheckScreen(flowStep.stepTag, flowStep.config)
        is FlowStep.Result -> newResultScreen(flowStep.stepTag, flowStep.config, flowStep.actionListener)
        is FlowStep.CaptureInfo -> newCaptureInfoScreen(flowStep.stepTag, flowStep.config, flowStep.actionListener)
    }

private fun newCaptureInfoScreen(
    stepTag: String,
    config: ScreenConfig.CaptureInfo,
    captureInfoListener: CaptureInfoStepActionListener
): CaptureInfoFragment = CaptureInfoFragment.newInstance(stepTag, config)
    .apply { infoActionListener = captureInfoListener }

private fun newCaptureScreen(
    stepTag: String,
    config: ScreenConfig.Capture,
    actionListener: CaptureStepActionListener,
    overlayDrawnLayoutListener: OverlayView.Listener
): CaptureFragment = CaptureFragment.newInstance(stepTag, config).apply {
    captureActionListener = actionListener
    // this. is required because the parameter shadows the property of the same name.
    this.overlayDrawnLayoutListener = overlayDrawnLayoutListener
}

/**
 * Check screens take no action listener, so only the tag and config are passed.
 */
private fun newCheckScreen(
    stepTag: String,
    config: ScreenConfig.Check
): CaptureCheckFragment = CaptureCheckFragment.newInstance(stepTag, config)

private fun newInfoScreen(
    stepTag: String,
    config: ScreenConfig.Info,
    infoListener: InfoStepActionListener
): InfoFragment = InfoFragment.newInstance(stepTag, config).apply { infoActionListener = infoListener }

private fun newProgressScreen(
    stepTag: String,
    config: ScreenConfig.Progress,
    actionListener: ProgressStepActionListener
): CaptureProgressFragment = CaptureProgressFragment.newInstance(stepTag, config).apply {
    progressStepActionListener = actionListener
}

private fun newResultScreen(
    stepTag: String,
    config: ScreenConfig.Result,
    actionListener: ResultStepActionListener
): CaptureResultFragment = CaptureResultFragment.newInstance(stepTag, config).apply {
    resultActionListener = actionListener
}
