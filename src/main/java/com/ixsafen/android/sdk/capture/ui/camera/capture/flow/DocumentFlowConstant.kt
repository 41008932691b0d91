/*
 * Shared constants for document capture flows: screen tags used to find and show steps, file name
 * prefixes for document liveness media, delays in milliseconds, and two torch progress values.
 * Each tag is a distinct string, because BaseFlow finds screens and back-stop steps by tag
 * equality.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

internal object DocumentFlowConstant {

    const val VIDEO_CAPTURED_CONFIRMATION_TAG = "VIDEO_CAPTURED_CONFIRMATION_TAG"
    const val VIDEO_CAPTURE_BACK_SCREEN_TAG = "VIDEO_CAPTURE_BACK_SCREEN_TAG"
    const val VIDEO_STARTED_CHECK_TAG = "VIDEO_STARTED_CHECK"
    const val VIDEO_PREVIEW_TAG = "VIDEO_PREVIEW_TAG"
    const val VIDEO_CAPTURE_START_SCREEN_TAG = "VIDEO_CAPTURE_START_SCREEN"
    const val VIDEO_STOP_CHECK_TAG = "VIDEO_STOP_CHECK_TAG"
    const val VIDEO_ONE_SIDED_DOC_PROGRESS_TAG = "VIDEO_ONE_SIDED_DOC_PROGRESS_TAG"
    const val FLOW_INFO_SCREEN_TAG = "FLOW_INFO_SCREEN_TAG"
    /**
     * The two image prefixes tell apart the first and second liveness images, and the video has a
     * prefix of its own.
     */
    const val DOC_LIVENESS_IMAGE_START_PREFIX = "IXSAFEN_DL_IMG_1_"
    const val DOC_LIVENESS_IMAGE_END_PREFIX = "IXSAFEN_DL_IMG_2_"
    const val DOC_LIVENESS_VIDEO_PREFIX = "IXSAFEN_DL_VID_"

    // in milliseconds
    const val DELAYED_NEXT_STEP_BUTTON_TIMEOUT_IN_MILLIS = 3000L

    // in milliseconds
    const val IMAGE_CAPTURED_TICK_VISIBILITY_DURATION_IN_MILLIS = 2000L

    // torch progress to set in progress
    const val PROGRESS_TORCH_ON = 1000
    /**
     * The two torch values are distinct, with PROGRESS_TORCH_OFF larger than PROGRESS_TORCH_ON.
     */
    const val PROGRESS_TORCH_OFF = 5000
}
