/*
 * Drives the document liveness steps: screens, buttons and timers call back here, and the flow
 * answers by asking captureFlow to start or stop the recording, take a picture into
 * captureFilename, change the torch or move between steps. videoStopRequested links the stop
 * check's timer to the recorder's completion, so only a stop the flow requested advances past that
 * check. Confirming uploads the three session files and ends the flow with the returned document
 * id; discarding starts a new session.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.Manifest
import android.content.Intent
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.TorchMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_IMAGE_END_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_IMAGE_START_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.DocumentFlowConstant.DOC_LIVENESS_VIDEO_PREFIX
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureCheckFragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureInfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.CaptureStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.InfoStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ProgressStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.ResultStepActionListener
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.android.sdk.capture.upload.UploadException
import com.ixsafen.android.sdk.capture.utils.rxDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.io.File
import java.util.concurrent.TimeUnit

/**
 * The document video flow: one recording runs from the first capture step to the stop check, with
 * a picture taken at its start (image 1) and at its end (image 2: the back side of a card, or the
 * passport when its progress timer ends). Confirming the preview uploads the three files.
 */
internal class DocumentLivenessFlow(
    captureFlow: CaptureFlow,
    private val livenessService: DocumentLivenessService,
    private var dataBundle: CaptureStepDataBundle,
    private val schedulersProvider: SchedulersProvider,
    onFlowEndAction: (Int, Intent) -> Unit,
) : BaseFlow(captureFlow, onFlowEndAction),
    CaptureInfoStepActionListener,
    CaptureStepActionListener,
    InfoStepActionListener,
    ProgressStepActionListener,
    ResultStepActionListener {

    /** Names this session's files, so a new session never reuses a discarded recording. */
    private var sessionId = System.currentTimeMillis()
    /**
     * onVideoCaptured advances only while this is set, so completions the flow did not ask for are
     * ignored.
     */
    private var videoStopRequested = false
    /**
     * The check screen's timer; disposed on every step change and restart, so a stale tick cannot
     * advance the flow.
     */
    private var delayDisposable: Disposable? = null
    private var uploadDisposable: Disposable? = null

    override var flowSteps = buildFlowSteps()
        private set
    override val backStopStepTags = listOf(DocumentFlowConstant.FLOW_INFO_SCREEN_TAG)
    /**
     * Recording video needs the microphone as well as the camera.
     */
    override val requiredPermissions = listOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)

    /** The file the camera writes next: the video when the recording starts, else an image. */
    override var captureFilename = ""
        private set

    /**
     * Passed to cleanUpCaptureSession to cover all three kinds of session file.
     */
    private val sessionFilePrefixes =
        arrayOf(DOC_LIVENESS_IMAGE_START_PREFIX, DOC_LIVENESS_IMAGE_END_PREFIX, DOC_LIVENESS_VIDEO_PREFIX)
    /**
     * These are getters, so each read follows the current sessionId; with sessionId 1700 the name
     * is this prefix followed by 1700.jpg.
     */
    private val imageStartFile get() = sessionFile(DOC_LIVENESS_IMAGE_START_PREFIX, ".jpg")
    private val imageEndFile get() = sessionFile(DOC_LIVENESS_IMAGE_END_PREFIX, ".jpg")
    private val videoFile get() = sessionFile(DOC_LIVENESS_VIDEO_PREFIX, ".mp4")

    private fun sessionFile(prefix: String, extension: String) =
        File(captureFlow.getCapturedFilesDir(), "$prefix$sessionId$extension")

    /**
     * The steps get the current video path and this flow as each listener, so they must be rebuilt
     * whenever sessionId or dataBundle changes.
     */
    private fun buildFlowSteps() = DocumentLivenessFlowFactory(
        dataBundle,
        videoFile.path,
        this,
        this,
        this,
        captureFlow,
        this,
        this
    ).flowSteps

    /**
     * Starting works like a restart and clears any earlier session first.
     */
    override fun start() = showFirst()

    /** Drops the session's recording and files; the next session starts with the first step. */
    override fun showFirst() {
        // A pending check timer could otherwise stop the new recording or advance the new session.
        delayDisposable.rxDispose()
        // This is cleared before the capture is stopped, so any completion that stop reports does
        // not call showNext.
        videoStopRequested = false
        captureFlow.stopVideoCapture()
        captureFlow.cleanUpCaptureSession(*sessionFilePrefixes)
        // A fresh id gives fresh file names, so the rebuilt steps point at a new video path.
        sessionId = System.currentTimeMillis()
        flowSteps = buildFlowSteps()
        super.showFirst()
    }

    override fun onStepDisplay(flowStep: FlowStep) {
        // Any step change cancels the previous check's timer.
        delayDisposable.rxDispose()
        // Only the first capture step starts recording; later capture steps take pictures while
        // the recording runs.
        if (flowStep is FlowStep.Capture && flowStep.config.isFirstStep) {
            // The recorder writes to the name current when it starts, so this must come before
            // startVideoCapture.
            captureFilename = videoFile.name
            captureFlow.startVideoCapture()
        } else if (flowStep is FlowStep.Check) {
            // Posted, so the check screen committed just now is in place.
            schedulersProvider.ui.scheduleDirect { (getCurrentFlowStep() as? CaptureCheckFragment)?.vibrate() }
            // Once the tick has been visible for its duration, the stop check stops the recording
            // and waits for onVideoCaptured, while every other check moves straight on.
            delayDisposable = Observable.timer(
                DocumentFlowConstant.IMAGE_CAPTURED_TICK_VISIBILITY_DURATION_IN_MILLIS,
                TimeUnit.MILLISECONDS,
                schedulersProvider.timer
            )
                .observeOn(schedulersProvider.ui)
                .subscribe {
                    if (flowStep.stepTag == DocumentFlowConstant.VIDEO_STOP_CHECK_TAG) {
                        videoStopRequested = true
                        captureFlow.stopVideoCapture()
                    } else {
                        showNext()
                    }
                }
        }
    }

    /**
     * Each saved picture, whether image 1 or image 2, advances one step.
     */
    override fun onImageCaptured() = showNext()

    override fun onVideoCaptured() {
        if (videoStopRequested) {
            // Reset before advancing, so a duplicate completion cannot advance twice.
            videoStopRequested = false
            showNext()
        }
    }

    override fun onInfoStepAction(stepTag: String) = showNext()

    /**
     * The info screen's secondary action discards the session and starts over.
     */
    override fun onInfoStepSecondaryAction(stepTag: String) = showFirst()

    override fun onInfoStepToolbarTitle(titleResId: Int) {
        // Only the title changes; the data bundle's subtitle is kept.
        captureFlow.setToolbarConfig(ToolbarConfig(titleResId, getToolbarConfig(dataBundle).subtitle))
    }

    override fun onMetaDataEnriched(captureStepDataBundle: CaptureStepDataBundle) {
        dataBundle = captureStepDataBundle
        // Rebuilding keeps the same sessionId, so the file names stay the same.
        flowSteps = buildFlowSteps()
    }

    override fun onCaptureStepAction(stepTag: String) {
        // The start screen's picture is image 1; every other capture step writes image 2.
        captureFilename = if (stepTag == DocumentFlowConstant.VIDEO_CAPTURE_START_SCREEN_TAG) {
            imageStartFile.name
        } else {
            imageEndFile.name
        }
        // captureFilename must already hold the target name when the picture is requested.
        captureFlow.captureImage()
    }

    override fun onProgressUpdate(progress: Int, stepTag: String) {
        // Only the two torch progress marks change anything; every other value returns early.
        val torchMode = when (progress) {
            DocumentFlowConstant.PROGRESS_TORCH_ON -> TorchMode.ON
            DocumentFlowConstant.PROGRESS_TORCH_OFF -> TorchMode.OFF
            else -> return
        }
        (currentFlowStep.cameraRequirements as? CameraRequirements.VideoCapture)?.let {
            // Only a video step gets the change; a copy whose torch already matches equals the
            // current requirement.
            captureFlow.setCameraRequirements(it.copy(torchMode = torchMode))
        }
    }

    override fun onProgressStepTimerEnd(stepTag: String) {
        // When the timer ends, image 2 is taken exactly as the capture button would take it.
        captureFilename = imageEndFile.name
        captureFlow.captureImage()
    }

    override fun onResultStepConfirmAction(stepTag: String) {
        // If any of the three files is missing, the error dialog shows and nothing is uploaded.
        if (listOf(imageStartFile, imageEndFile, videoFile).any { !it.exists() }) {
            captureFlow.showFilesNotFoundErrorDialog()
            return
        }
        // The loading indicator stays up until one of the two callbacks hides it.
        captureFlow.showLoadingProgress()
        uploadDisposable = livenessService.upload(imageStartFile, imageEndFile, videoFile)
            .subscribe({ documentId ->
                captureFlow.hideLoadingProgress()
                // Files are deleted only after a successful upload; after a failure they stay for
                // another confirm.
                captureFlow.cleanUpCaptureSession(*sessionFilePrefixes)
                completeFlow(Intent().putExtra(DOCUMENT_ID_EXTRA, documentId))
            }, { error ->
                captureFlow.hideLoadingProgress()
                // Errors other than UploadException show the generic upload error.
                captureFlow.showFileUploadErrorDialog((error as? UploadException)?.errorType ?: UploadErrorType.Generic)
            })
    }

    /**
     * Discarding the preview records a whole new session.
     */
    override fun onResultStepDiscardAction(stepTag: String) = showFirst()

    /**
     * Runs on the destroy event and drops the timer and any running upload, so their callbacks
     * never reach a destroyed flow.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        rxDispose(delayDisposable, uploadDisposable)
    }

    companion object {
        /** The result intent's extra with the created document's id. */
        const val DOCUMENT_ID_EXTRA = "document_id"
    }
}
