package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import androidx.annotation.UiThread
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults

/**
 * Base of the presenters of capture screens that check their frames while capturing.
 */
abstract class ImageProcessingCapturePresenter : BaseFlowPresenter() {

    interface ImageProcessingView {

        @UiThread
        fun onImageProcessingResult(documentProcessingResults: DocumentProcessingResults)

        @UiThread
        fun captureCurrentFrame()

        @UiThread
        fun clearEdges()
    }
}
