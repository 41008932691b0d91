/*
 * Turns a FlowStep into its screen. getStepInstance matches the step's kind, passes its tag and
 * config to the matching fragment's newInstance, and then attaches the step's listeners through
 * setters. FlowStep is a sealed hierarchy of six kinds; each narrows config to its own
 * ScreenConfig type and adds the listeners that its screen reports to. Check adds no listener and
 * Capture adds two. Theme, title, animations and camera requirements stay on the step and are not
 * passed to the fragment here, so whatever drives the flow must read them from the step itself.
 */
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
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.ThemeStyle

/**
 * Default for titleFlowStringResId in every FlowStep subclass, so any step built without a title
 * carries this value.
 */
const val RES_NA = -1

/**
 * Each call creates a new fragment. The when is exhaustive over the sealed FlowStep, so it needs
 * no else, and adding a subclass without a branch here fails to compile. Smart casts give each
 * branch the subclass's typed config and listeners. Example: a FlowStep.Check becomes a
 * CaptureCheckFragment built from its tag and config alone.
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

/**
 * The listener is set on the instance that newInstance returns, after creation, instead of being
 * passed with the tag and config.
 */
private fun newCaptureInfoScreen(
    stepTag: String,
    config: ScreenConfig.CaptureInfo,
    captureInfoListener: CaptureInfoStepActionListener
): CaptureInfoFragment = CaptureInfoFragment.newInstance(stepTag, config)
    .apply { setInfoActionListener(captureInfoListener) }

/**
 * Returns a capture screen that already has both its action listener and the OverlayView listener
 * attached.
 */
private fun newCaptureScreen(
    stepTag: String,
    config: ScreenConfig.Capture,
    actionListener: CaptureStepActionListener,
    overlayDrawnLayoutListener: OverlayView.Listener
): CaptureFragment = CaptureFragment.newInstance(stepTag, config).apply {
    setCaptureActionListener(actionListener)
    setOverlayDrawnLayoutListener(overlayDrawnLayoutListener)
}

/**
 * Check steps carry no listener, so the fragment is built from its tag and config only.
 */
private fun newCheckScreen(
    stepTag: String,
    config: ScreenConfig.Check
): CaptureCheckFragment = CaptureCheckFragment.newInstance(stepTag, config)

/**
 * Same pattern as the other builders: create the fragment from tag and config, then attach the
 * info listener before returning it.
 */
private fun newInfoScreen(
    stepTag: String,
    config: ScreenConfig.Info,
    infoListener: InfoStepActionListener
): InfoFragment = InfoFragment.newInstance(stepTag, config).apply { setInfoActionListener(infoListener) }

/**
 * The progress listener is attached before return, so the caller always gets a wired instance.
 */
private fun newProgressScreen(
    stepTag: String,
    config: ScreenConfig.Progress,
    actionListener: ProgressStepActionListener
): CaptureProgressFragment = CaptureProgressFragment.newInstance(stepTag, config).apply {
    setProgressStepActionListener(actionListener)
}

private fun newResultScreen(
    stepTag: String,
    config: ScreenConfig.Result,
    actionListener: ResultStepActionListener
): CaptureResultFragment = CaptureResultFragment.newInstance(stepTag, config).apply {
    setResultActionListener(actionListener)
}

/**
 * One screen of a flow: its theme, tag, toolbar title (RES_NA: taken from the document data),
 * animations, camera state, screen config and the listener of its actions.
 */
sealed class FlowStep(
    val themeStyle: ThemeStyle,
    val stepTag: String,
    val titleFlowStringResId: Int,
    val nextStepEnterAnimRes: Int?,
    val nextStepExitAnimRes: Int?,
    val cameraRequirements: CameraRequirements,
) {
    /**
     * Each subclass overrides this with its own ScreenConfig subtype. Code holding a specific kind
     * reads a typed config, while code holding a plain FlowStep sees the base type.
     */
    abstract val config: ScreenConfig

    /**
     * All six subclasses repeat the same five base parameters with the same defaults (title
     * RES_NA, no animations) and pass them straight to FlowStep. Only config and the listeners
     * become properties of the subclass.
     */
    class CaptureInfo(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.CaptureInfo,
        val actionListener: CaptureInfoStepActionListener,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)

    /**
     * The only kind with two listeners; getStepInstance sets both on the CaptureFragment.
     */
    class Capture(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.Capture,
        val actionListener: CaptureStepActionListener,
        val overlayDrawnListener: OverlayView.Listener,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)

    /**
     * The only kind without a listener.
     */
    class Check(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.Check,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)

    /**
     * Its listener reaches CaptureProgressFragment through setProgressStepActionListener.
     */
    class Progress(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.Progress,
        val actionListener: ProgressStepActionListener,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)

    class Info(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.Info,
        val actionListener: InfoStepActionListener,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)

    /**
     * Its listener is attached to CaptureResultFragment through setResultActionListener.
     */
    class Result(
        themeStyle: ThemeStyle,
        stepTag: String,
        titleFlowStringResId: Int = RES_NA,
        nextStepEnterAnimRes: Int? = null,
        nextStepExitAnimRes: Int? = null,
        cameraRequirements: CameraRequirements,
        override val config: ScreenConfig.Result,
        val actionListener: ResultStepActionListener,
    ) : FlowStep(themeStyle, stepTag, titleFlowStringResId, nextStepEnterAnimRes, nextStepExitAnimRes, cameraRequirements)
}
