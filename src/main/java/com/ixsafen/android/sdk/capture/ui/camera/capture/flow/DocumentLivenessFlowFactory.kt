/*
 * Builds the ordered list of screens for a document video-capture flow. It picks a passport
 * sequence or a card sequence from the document type in the data bundle. Each step pairs a theme,
 * a tag, camera and torch settings and a screen config with one of the listeners handed to the
 * constructor, and the same bundle goes into every step's config. Callers read flowSteps, which
 * rebuilds the chosen list on every read, so the Result step carries whatever recordedVideoURI
 * holds at that moment. All camera steps of every built list share the one lazily created
 * VideoCaptureConfig.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.VideoCaptureConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.ThemeStyle
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener

/**
 * The listeners and bundle are fixed for the factory's lifetime. recordedVideoURI is mutable, so a
 * caller can set it once a video exists and read flowSteps again to get a Result step that points
 * at it. Lists read earlier keep the URI they were built with.
 */
class DocumentLivenessFlowFactory(
    private val dataBundle: CaptureStepDataBundle,
    var recordedVideoURI: String,
    private val captureStepActionListener: CaptureStepActionListener,
    private val infoActionListener: InfoStepActionListener,
    private val captureInfoStepActionListener: CaptureInfoStepActionListener,
    private val overlayDrawnListener: OverlayView.Listener,
    private val resultStepActionListener: ResultStepActionListener,
    private val progressStepActionListener: ProgressStepActionListener
) {

    /**
     * This object is created on the first list build and reused afterwards, so every VideoCapture
     * requirement in every list from this factory refers to the same VideoCaptureConfig. Kotlin's
     * default lazy also synchronizes that first creation.
     */
    private val videoConfig: VideoCaptureConfig by lazy { VideoCaptureConfig() }

    /**
     * Builds seven steps for non-passport documents. First comes an intro with an Auto overlay and
     * alternative strings, then the first capture (torch AUTO, marked isFirstStep) and a check
     * tagged as video started. A second capture follows with the torch ON, then a stop check that
     * turns the torch OFF, and finally the light-themed confirmation and preview screens, which
     * need no camera. The four camera steps after the intro carry stepNumber 1, 1, 2, 2 of
     * totalSteps 2. Only the last two steps set a title and slide animations; the rest keep RES_NA
     * and null.
     */
    private fun cardIdFlowSteps(): ArrayList<FlowStep> =
        arrayListOf(
            FlowStep.CaptureInfo(
                ThemeStyle.DARK,
                DocumentFlowConstant.FLOW_INFO_SCREEN_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.OFF),
                config = ScreenConfig.CaptureInfo(
                    R.string.ixsafen_doc_video_capture_header,
                    mainAlternativeStringResId = R.string.ixsafen_doc_capture_header_folded_doc_front,
                    secondaryAlternativeStringResId = R.string.ixsafen_doc_capture_detail_folded_doc_front,
                    buttonResId = R.string.ixsafen_video_capture_button_primary_start,
                    documentOverlay = DocumentOverlay.Auto,
                    metaData = dataBundle
                ),
                actionListener = captureInfoStepActionListener
            ),
            FlowStep.Capture(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.AUTO),
                config = ScreenConfig.Capture(
                    R.string.ixsafen_doc_video_capture_header_step1,
                    buttonResId = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                    autoCaptureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                    flowProgress = FlowProgress(stepNumber = 1, totalSteps = 2),
                    isFirstStep = true,
                    metaData = dataBundle
                ),
                actionListener = captureStepActionListener,
                overlayDrawnListener = overlayDrawnListener
            ),
            FlowStep.Check(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_STARTED_CHECK_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.AUTO),
                config = ScreenConfig.Check(dataBundle, FlowProgress(stepNumber = 1, totalSteps = 2))
            ),
            FlowStep.Capture(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_CAPTURE_BACK_SCREEN_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.ON),
                config = ScreenConfig.Capture(
                    R.string.ixsafen_doc_video_capture_header_step2,
                    R.string.ixsafen_doc_video_capture_detail_step2,
                    R.string.ixsafen_doc_video_capture_header_paper_doc_step2,
                    R.string.ixsafen_doc_video_capture_detail_step2,
                    R.string.ixsafen_doc_video_capture_button_primary_fallback_end,
                    flowProgress = FlowProgress(stepNumber = 2, totalSteps = 2),
                    actionButtonDisplayDelayMs = DocumentFlowConstant.DELAYED_NEXT_STEP_BUTTON_TIMEOUT_IN_MILLIS,
                    metaData = dataBundle
                ),
                actionListener = captureStepActionListener,
                overlayDrawnListener = overlayDrawnListener
            ),
            FlowStep.Check(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_STOP_CHECK_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.OFF),
                config = ScreenConfig.Check(dataBundle, FlowProgress(stepNumber = 2, totalSteps = 2))
            ),
            FlowStep.Info(
                ThemeStyle.LIGHT,
                stepTag = DocumentFlowConstant.VIDEO_CAPTURED_CONFIRMATION_TAG,
                titleFlowStringResId = R.string.ixsafen_welcome_title,
                nextStepEnterAnimRes = R.anim.ixsafen_slide_in_right,
                nextStepExitAnimRes = R.anim.ixsafen_slide_out_left,
                cameraRequirements = CameraRequirements.None(),
                config = ScreenConfig.Info(
                    R.string.ixsafen_video_confirmation_body,
                    R.drawable.ixsafen_ic_video_white,
                    R.string.ixsafen_video_confirmation_button_primary,
                    R.string.ixsafen_doc_video_confirmation_button_secondary,
                    dataBundle
                ),
                actionListener = infoActionListener
            ),
            FlowStep.Result(
                ThemeStyle.LIGHT,
                stepTag = DocumentFlowConstant.VIDEO_PREVIEW_TAG,
                titleFlowStringResId = R.string.ixsafen_welcome_title,
                nextStepEnterAnimRes = R.anim.ixsafen_slide_in_right,
                nextStepExitAnimRes = R.anim.ixsafen_slide_out_left,
                cameraRequirements = CameraRequirements.None(),
                config = ScreenConfig.Result(
                    positiveButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                    negativeButtonResId = R.string.ixsafen_video_confirmation_button_secondary,
                    mediaUri = recordedVideoURI,
                    mediaType = MediaType.VIDEO,
                    dataBundle
                ),
                actionListener = resultStepActionListener
            )
        )

    /**
     * Builds six steps for passports. The intro uses a fixed passport drawable instead of an Auto
     * overlay. There is a single capture, followed by a Progress step that reports to
     * progressStepActionListener, in place of the started check and second capture. No step here
     * sets flowProgress, and the stop check gets only the bundle. The torch is never ON in this
     * flow: the camera steps go OFF, AUTO, AUTO, OFF. The capture's auto mode and the final Info
     * and Result steps match the card flow.
     */
    private fun passportFlowSteps(): ArrayList<FlowStep> =
        arrayListOf(
            FlowStep.CaptureInfo(
                ThemeStyle.DARK,
                DocumentFlowConstant.FLOW_INFO_SCREEN_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.OFF),
                config = ScreenConfig.CaptureInfo(
                    R.string.ixsafen_doc_video_capture_header_passport,
                    buttonResId = R.string.ixsafen_video_capture_button_primary_start,
                    documentOverlay = DocumentOverlay.Hardcoded(R.drawable.ixsafen_passport_overlay),
                    metaData = dataBundle
                ),
                actionListener = captureInfoStepActionListener
            ),
            FlowStep.Capture(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.AUTO),
                config = ScreenConfig.Capture(
                    R.string.ixsafen_doc_video_capture_header_step1,
                    buttonResId = R.string.ixsafen_doc_video_capture_button_primary_fallback,
                    autoCaptureMode = AutoCaptureMode.CaptureOnEdgeDetected(3000L),
                    isFirstStep = true,
                    metaData = dataBundle
                ),
                actionListener = captureStepActionListener,
                overlayDrawnListener = overlayDrawnListener
            ),
            FlowStep.Progress(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_ONE_SIDED_DOC_PROGRESS_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.AUTO),
                config = ScreenConfig.Progress(
                    R.string.ixsafen_doc_video_capture_header_passport_progress,
                    6000,
                    dataBundle
                ),
                actionListener = progressStepActionListener
            ),
            FlowStep.Check(
                ThemeStyle.DARK,
                DocumentFlowConstant.VIDEO_STOP_CHECK_TAG,
                cameraRequirements = CameraRequirements.VideoCapture(videoConfig, TorchMode.OFF),
                config = ScreenConfig.Check(dataBundle)
            ),
            FlowStep.Info(
                ThemeStyle.LIGHT,
                stepTag = DocumentFlowConstant.VIDEO_CAPTURED_CONFIRMATION_TAG,
                titleFlowStringResId = R.string.ixsafen_welcome_title,
                nextStepEnterAnimRes = R.anim.ixsafen_slide_in_right,
                nextStepExitAnimRes = R.anim.ixsafen_slide_out_left,
                cameraRequirements = CameraRequirements.None(),
                config = ScreenConfig.Info(
                    R.string.ixsafen_video_confirmation_body,
                    R.drawable.ixsafen_ic_video_white,
                    R.string.ixsafen_video_confirmation_button_primary,
                    R.string.ixsafen_doc_video_confirmation_button_secondary,
                    dataBundle
                ),
                actionListener = infoActionListener
            ),
            FlowStep.Result(
                ThemeStyle.LIGHT,
                stepTag = DocumentFlowConstant.VIDEO_PREVIEW_TAG,
                titleFlowStringResId = R.string.ixsafen_welcome_title,
                nextStepEnterAnimRes = R.anim.ixsafen_slide_in_right,
                nextStepExitAnimRes = R.anim.ixsafen_slide_out_left,
                cameraRequirements = CameraRequirements.None(),
                config = ScreenConfig.Result(
                    positiveButtonResId = R.string.ixsafen_video_confirmation_button_primary,
                    negativeButtonResId = R.string.ixsafen_video_confirmation_button_secondary,
                    mediaUri = recordedVideoURI,
                    mediaType = MediaType.VIDEO,
                    dataBundle
                ),
                actionListener = resultStepActionListener
            )
        )

    /**
     * This property has no backing field, so each access builds a new list of new FlowStep
     * objects. Keep one result if the same step instances are needed, and read again after
     * changing recordedVideoURI. Example: with documentType null, run is skipped, the elvis branch
     * runs and the seven-step card list is returned.
     */
    val flowSteps: List<FlowStep>
        get() = dataBundle.documentType?.run {
            // The when is an expression whose branches both return a non-null list. So the elvis
            // after run is reached only when documentType itself is null.
            when (this) {
                // Only PASSPORT selects the six-step list; every other DocumentType value falls to
                // else and gets the card flow.
                DocumentType.PASSPORT -> passportFlowSteps()
                else -> cardIdFlowSteps()
            }
        } ?: cardIdFlowSteps()
}
