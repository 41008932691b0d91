/*
 * Base for capture flows that step through the ordered flowSteps list and show each step through
 * CaptureFlow. currentStepIndex is the shared state: showFirst, showNext and onBackPressed move
 * it, then showStep applies that step's camera needs, theme, screen and toolbar, and finally calls
 * onStepDisplay. Moving forward from the last step reports RESULT_OK through onFlowEndAction, and
 * going back from the first step reports RESULT_CANCELED. Camera frames reach the current screen
 * only if that screen implements CameraFrameListener.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.LifecycleObserver
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.CameraFrame
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.model.DocumentUITextModelMapper
import com.ixsafen.android.sdk.capture.utils.CountryCode

internal abstract class BaseFlow(
    protected val captureFlow: CaptureFlow,
    protected val onFlowEndAction: (Int, Intent) -> Unit,
) : LifecycleObserver {

    interface CameraFrameListener {
        fun onNewCameraFrame(frame: CameraFrame)
    }

    /**
     * Index into flowSteps. currentFlowStep throws IllegalArgumentException when the index is
     * outside the list.
     */
    protected var currentStepIndex: Int = 0

    /**
     * Read by shouldShowSubtitle for non-folded documents. If it is used before being assigned,
     * the toolbar build throws UninitializedPropertyAccessException.
     */
    lateinit var documentConfigurationManager: DocumentConfigurationManager

    abstract fun onImageCaptured()
    abstract fun onVideoCaptured()
    open fun onBackPressed() {
        if (currentStepIndex == 0) {
            onFlowEndAction(Activity.RESULT_CANCELED, Intent())
        } else {
            // Last back-stop step before the current one, or the first step if there is none
            var backstopIndex = 0
            // Only steps before the current one are checked, so a back-stop at the current index
            // is ignored. For example, with back-stop tags at indices 1 and 3, leaving step 4
            // returns to 3 and leaving step 2 returns to 1.
            for (index in flowSteps.indices) {
                if (index >= currentStepIndex) break
                if (backStopStepTags.contains(flowSteps[index].stepTag)) {
                    backstopIndex = index
                }
            }

            // A result of 0 goes through showFirst, which subclasses may override, instead of
            // through showStep directly.
            if (backstopIndex == 0) {
                showFirst()
            } else {
                currentStepIndex = backstopIndex
                showStep(currentFlowStep)
            }
        }
    }
    abstract fun onStepDisplay(flowStep: FlowStep)
    abstract fun start()

    private fun getToolbarConfig(
        flowStep: FlowStep,
    ): ToolbarConfig = with(flowStep) {
        // A titleFlowStringResId of RES_NA means the title comes from the document data. In that
        // case documentConfigurationManager must already be set.
        if (titleFlowStringResId != RES_NA) {
            ToolbarConfig(titleFlowStringResId, null)
        } else {
            getToolbarConfig(config.metaData)
        }
    }

    protected fun getToolbarConfig(
        config: CaptureStepDataBundle
    ): ToolbarConfig = with(config) {
        // documentType must be non-null here or the !! throws. If the mapper gives no
        // uppercaseLabel, the title falls back to the empty-string resource.
        val title = getToolbarTitle(
            documentType!!,
            documentFormat,
            countryCode
        ) ?: R.string.ixsafen_empty_string

        // A null subtitle means none is shown. A missing countryCode still shows a subtitle, but
        // as an empty string.
        val subtitle = if (
            shouldShowSubtitle(
                documentType,
                documentFormat
            )
        ) {
            countryCode?.nativeName ?: ""
        } else {
            null
        }

        ToolbarConfig(title, subtitle)
    }

    private fun getToolbarTitle(
        type: DocumentType,
        format: DocumentFormat?,
        countryCode: CountryCode?
    ): Int? {
        return DocumentUITextModelMapper.toDocumentUIModel(
            documentType = type,
            documentFormat = format,
            documentCountryCode = countryCode,
            showCountrySelector = false
        ).uppercaseLabel
    }

    private fun shouldShowSubtitle(type: DocumentType, format: DocumentFormat?): Boolean {
        // The FOLDED check comes first, so folded documents never touch
        // documentConfigurationManager.
        return DocumentFormat.FOLDED != format &&
            documentConfigurationManager.countrySelectionNeeded(type)
    }

    abstract val flowSteps: List<FlowStep>
    abstract val backStopStepTags: List<String>
    abstract val requiredPermissions: List<String>
    abstract val captureFilename: String

    /**
     * Returns null when no screen has the current step's tag or the screen is not a FlowFragment.
     * It throws if currentStepIndex is out of range.
     */
    protected fun getCurrentFlowStep(): FlowFragment? =
        captureFlow.findScreenByTag(flowSteps[currentStepIndex].stepTag) as? FlowFragment

    internal val currentFlowStep: FlowStep
        get() = currentFlowStep()

    private fun currentFlowStep(): FlowStep =
        flowSteps.getOrNull(currentStepIndex)
            ?: throw IllegalArgumentException("Wrong screen index: $currentStepIndex of ${flowSteps.lastIndex}")

    private fun isLastStep() = currentStepIndex == flowSteps.lastIndex

    protected open fun showFirst() {
        currentStepIndex = 0
        showStep(currentFlowStep)
    }

    /**
     * On the last step the index is not advanced; the flow ends with an empty result Intent
     * instead.
     */
    protected fun showNext() {
        if (isLastStep()) {
            completeFlow()
        } else {
            currentStepIndex++
            showStep(currentFlowStep)
        }
    }

    protected fun completeFlow(intent: Intent = Intent()) {
        onFlowEndAction(Activity.RESULT_OK, intent)
    }

    /**
     * Camera requirements and theme are set before the screen is shown, and the toolbar after it.
     * onStepDisplay runs last, once CaptureFlow has been given the new screen.
     */
    internal fun showStep(flowStep: FlowStep) {
        captureFlow.setCameraRequirements(flowStep.cameraRequirements)
        captureFlow.setTheme(flowStep.themeStyle)

        captureFlow.showScreen(
            screenFragment = getStepInstance(flowStep),
            screenTag = flowStep.stepTag,
            animationInRes = flowStep.nextStepEnterAnimRes,
            animationOutRes = flowStep.nextStepExitAnimRes
        )
        captureFlow.setToolbarConfig(getToolbarConfig(flowStep))

        onStepDisplay(flowStep)
    }

    /**
     * A frame is dropped if the current screen is missing or does not implement
     * CameraFrameListener.
     */
    fun processCameraFrame(frame: CameraFrame) {
        (getCurrentFlowStep() as? CameraFrameListener)?.onNewCameraFrame(frame)
    }
}
