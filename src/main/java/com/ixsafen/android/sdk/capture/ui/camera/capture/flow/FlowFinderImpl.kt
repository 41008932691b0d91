/*
 * Builds a new DocumentLivenessFlow on each call. The flow takes the capture step data from the
 * intent and is wired to the host screen, the upload service and the end callback. Each flow gets
 * its own new SchedulersProvider and DocumentConfigurationManager.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.content.Intent
import com.ixsafen.android.sdk.capture.document.DocumentConfigurationManager
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.CaptureFlow
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper

/**
 * Builds the document video flow for the CaptureStepDataBundle in the intent.
 */
internal class FlowFinderImpl(
    private val captureFlow: CaptureFlow,
    private val livenessService: DocumentLivenessService,
    private val onFlowEnd: (Int, Intent) -> Unit,
) : FlowFinder {

    /**
     * The bundle lookup asserts non-null, so an intent without it throws here. The configuration
     * manager is set in apply after construction, so the flow's constructor can't use it yet.
     */
    override fun findFlow(intent: Intent): BaseFlow =
        DocumentLivenessFlow(
            captureFlow,
            livenessService,
            IntentHelper.getCaptureStepDataBundle(intent),
            SchedulersProvider(),
            onFlowEnd
        ).apply { documentConfigurationManager = DocumentConfigurationManager() }
}
