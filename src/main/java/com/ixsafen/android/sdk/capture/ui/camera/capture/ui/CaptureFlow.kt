/*
 * The host side of a capture flow. A flow calls these to set the theme, the toolbar and its camera
 * needs, and to show screens under a tag that findScreenByTag later looks up. It also drives
 * picture and video capture, manages the capture files, shows progress and error dialogs, and
 * finishes the activity.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Intent
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.ixsafen.android.sdk.capture.ui.ErrorDialogFeature
import com.ixsafen.android.sdk.capture.ui.camera.OverlayView
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import java.io.File

/**
 * The screen host of a capture flow: it shows the flow's screens, drives the camera for them and
 * ends the flow. It also receives the capture overlays' metrics.
 */
interface CaptureFlow : OverlayView.Listener {
    fun setTheme(themeStyle: ThemeStyle)
    fun setToolbarConfig(toolbarConfig: ToolbarConfig)
    fun setCameraRequirements(cameraRequirements: CameraRequirements)
    fun requestForPermissions(permissions: List<String>)
    fun showScreen(screenFragment: FlowFragment, screenTag: String, animationInRes: Int?, animationOutRes: Int?)
    fun findScreenByTag(tag: String): Fragment?
    fun captureImage()
    fun startVideoCapture()
    fun stopVideoCapture()
    fun onStorageThresholdReached()

    /** Width and height of the camera preview. */
    fun getCameraViewMetrics(): Pair<Int, Int>
    fun getCapturedFilesDir(): File
    fun cleanUpCaptureSession(vararg filePrefix: String)
    /**
     * Lets a flow attach lifecycle observers to the host activity rather than to a single screen.
     */
    fun getActivityLifecycle(): Lifecycle
    fun showLoadingProgress()
    fun hideLoadingProgress()
    fun showMessage(@StringRes title: Int, @StringRes message: Int, callback: ErrorDialogFeature.Listener?)
    fun showFilesNotFoundErrorDialog()
    fun showFileUploadErrorDialog(errorType: UploadErrorType)
    fun onInvalidCertificateDetected(message: String)
    fun onTokenExpired()
    fun finishActivity()
    /**
     * Same (Int, Intent) shape as FlowFinderImpl's onFlowEnd, so this method can be passed as that
     * callback.
     */
    fun finishActivityWithResult(result: Int, extra: Intent)
}
