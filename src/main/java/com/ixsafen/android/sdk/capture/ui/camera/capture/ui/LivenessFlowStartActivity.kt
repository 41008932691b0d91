/*
 * Hosts a camera capture flow driven by CaptureFlowPresenter. onCreate injects dependencies, then
 * passes the presenter this activity, a FlowFinderImpl and the camera preview before starting it
 * with the launch intent. The presenter calls back through the CaptureFlow methods to request
 * permissions, swap screen fragments into the overlay container, theme the toolbar, set camera
 * requirements and start or stop picture and video capture. Camera results from
 * MediaCaptureCallback are passed straight back to the presenter. The activity ends through
 * finishWithResult: RESULT_CANCELED on denied permissions, or the numeric codes 444, 445 and 446
 * used for the background stop, certificate and token cases.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.common.permissions.RuntimePermissionsManager
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import com.ixsafen.android.sdk.capture.ui.BaseActivity
import com.ixsafen.android.sdk.capture.ui.ErrorDialogFeature
import com.ixsafen.android.sdk.capture.ui.camera.MediaCaptureCallback
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.CameraRequirements
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.FlowFinderImpl
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ToolbarConfig
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen.FlowFragment
import com.ixsafen.android.sdk.capture.ui.camera.document.liveness.DocumentLivenessService
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSource
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.android.sdk.capture.utils.listeners.ActivityTitleSetterFragmentLifecycleCallbacks
import com.ixsafen.android.sdk.capture.utils.runOnMeasured
import com.ixsafen.android.sdk.capture.utils.toVisible
import kotlinx.android.synthetic.main.ixsafen_activity_capture_refactored.*
import java.io.File
import javax.inject.Inject

@InternalIxsafenApi
class LivenessFlowStartActivity : BaseActivity(), CaptureFlow, MediaCaptureCallback {

    companion object {
        /**
         * Matched in onRequestPermissionsResult; results arriving with any other request code get
         * only the super call.
         */
        const val PERMISSIONS_REQUEST_CODE = 100

        fun createDocumentIntent(
            context: Context,
            ixsafenConfig: IxsafenConfig,
            captureStepDataBundle: CaptureStepDataBundle,
        ): Intent {
            // The config goes into the intent first and the step data bundle is added to that same
            // intent; getIxsafenConfig later reads the config back out of it.
            return IntentHelper
                .putIxsafenConfig(Intent(context, LivenessFlowStartActivity::class.java), ixsafenConfig)
                .run { IntentHelper.putCaptureStepDataBundle(this, captureStepDataBundle) }
        }
    }

    @Inject
    internal lateinit var runtimePermissionsManager: RuntimePermissionsManager

    @Inject
    internal lateinit var presenter: CaptureFlowPresenter

    @Inject
    internal lateinit var livenessService: DocumentLivenessService

    /**
     * Created and attached on first use, so an activity that never shows a dialog still builds one
     * when onDestroy calls release.
     */
    private val errorDialogFeature by lazy {
        ErrorDialogFeature().apply { attach(this@LivenessFlowStartActivity) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity_capture_refactored)

        // Must run before the FlowFinderImpl and presenter calls below, since they read the
        // lateinit fields that injection fills.
        SdkController.getInstance().getSdkComponent().inject(this)
        setSupportActionBar(toolbar)

        // The false argument limits the callbacks to fragments of this manager, not nested child
        // fragments.
        supportFragmentManager.registerFragmentLifecycleCallbacks(ActivityTitleSetterFragmentLifecycleCallbacks(), false)

        // The finder ends the activity through this lambda, which forwards its result code and
        // data unchanged to finishWithResult.
        val flowFinder = FlowFinderImpl(this, livenessService) { resultCode, data ->
            finishWithResult(resultCode, data)
        }
        // setUp must come before start, which reads the launch intent and can begin calling back
        // into this activity.
        presenter.setUp(this, flowFinder, cameraPreview)
        presenter.start(intent)
    }

    override fun getIxsafenConfig(): IxsafenConfig {
        return IntentHelper.getIxsafenConfig(intent)
    }

    private fun changeBackArrowColor(@ColorRes colorRes: Int) {
        val upArrow = toolbar.navigationIcon
        val color = ContextCompat.getColor(this, colorRes)
        // A toolbar without a navigation icon is simply left untinted.
        upArrow?.setColorFilter(color, PorterDuff.Mode.SRC_ATOP)
    }

    private fun changeStatusBarColor(@ColorRes colorRes: Int) {
        // Below API 21 the status bar keeps its default colour and only the toolbar is restyled.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.apply {
                addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                statusBarColor = ContextCompat.getColor(this@LivenessFlowStartActivity, colorRes)
            }
        }
    }

    private fun onPermissionsDenied() {
        finishWithResult(RESULT_CANCELED)
    }

    private fun onUploadError() {
        showErrorMessage(getString(R.string.ixsafen_generic_error_doc_capture))
    }

    private fun onUploadFailure() {
        showErrorMessage(getString(R.string.ixsafen_generic_error_network_detail))
    }

    override fun onInvalidCertificateDetected(message: String) {
        // Result code 445 carries the certificate message under the INVALID_CERTIFICATE_MESSAGE
        // extra.
        finishWithResult(
            445,
            Intent().putExtra("INVALID_CERTIFICATE_MESSAGE", message)
        )
    }

    override fun requestForPermissions(permissions: List<String>) {
        // Only missing permissions are asked for; for example, if one of two permissions is
        // already held, the array sent to requestPermissions has one entry.
        val notEnabledPermissions = permissions.filterNot { runtimePermissionsManager.hasPermission(it) }
        // With nothing missing no system dialog appears and onRequestPermissionsResult is not
        // called, so the presenter is told here directly.
        if (notEnabledPermissions.isEmpty()) {
            content.toVisible(false)
            presenter.permissionHasGranted()
        } else {
            runtimePermissionsManager.requestPermissions(this, notEnabledPermissions.toTypedArray(), PERMISSIONS_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == PERMISSIONS_REQUEST_CODE) {
            // Whether the grant counts as complete is decided by the manager from grantResults;
            // otherwise the activity finishes cancelled.
            if (runtimePermissionsManager.werePermissionsGranted(grantResults)) {
                content.toVisible(false)
                // After a fresh grant the texture view is set up once the preview is measured,
                // before the presenter continues.
                setupTextureView()
                presenter.permissionHasGranted()
            } else {
                onPermissionsDenied()
            }
        }
    }

    override fun setToolbarConfig(toolbarConfig: ToolbarConfig) {
        supportActionBar?.let {
            // Posted to the toolbar's queue so the title and subtitle are applied on a later
            // main-thread pass; nothing is set when there is no action bar.
            toolbar.post {
                it.setTitle(toolbarConfig.titleResId)
                it.setSubtitle(toolbarConfig.subtitle)
            }
        }
    }

    private fun restartFlow() {
        // Delegates to the current flow's back handling; when the presenter has no current flow
        // nothing happens.
        presenter.getCurrentFlow()?.onBackPressed()
    }

    private fun setDarkTheme() {
        // Both themes skip every change, status bar included, when no support action bar is set.
        supportActionBar?.let {
            changeBackArrowColor(R.color.ixsafen_white)
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ixsafen_transparent))
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.ixsafen_white))
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.ixsafen_light_200))
            changeStatusBarColor(R.color.ixsafen_black)
        }
    }

    private fun setLightTheme() {
        supportActionBar?.let {
            changeBackArrowColor(R.color.ixsafenTextColorPrimary)
            toolbar.setBackgroundColor(ContextCompat.getColor(this, R.color.ixsafenColorPrimary))
            toolbar.setTitleTextColor(ContextCompat.getColor(this, R.color.ixsafenTextColorPrimary))
            toolbar.setSubtitleTextColor(ContextCompat.getColor(this, R.color.ixsafenTextColorSecondary))
            changeStatusBarColor(R.color.ixsafenColorPrimaryDark)
        }
    }

    override fun setTheme(themeStyle: ThemeStyle) {
        when (themeStyle) {
            ThemeStyle.DARK -> setDarkTheme()
            ThemeStyle.LIGHT -> setLightTheme()
        }
    }

    override fun setCameraRequirements(cameraRequirements: CameraRequirements) {
        presenter.updateCameraRequirement(cameraRequirements)
    }

    override fun captureImage() {
        // The outcome arrives through onPictureCaptured on this activity, which forwards it to the
        // presenter.
        cameraPreview.takePicture(null, this)
    }

    override fun onPictureCaptured(data: ByteArray, pictureWidth: Int, pictureHeight: Int) {
        presenter.onPictureCaptured(data, pictureWidth, pictureHeight)
    }

    override fun onVideoCaptured(isSuccess: Boolean, fileName: String?) {
        presenter.onVideoCaptured(isSuccess, fileName)
    }

    override fun onErrorTakingPicture(exception: CameraSource.TakePictureException) {
        //no op yet
    }

    override fun onStopDuringExitWhenSentToBackgroundMode() {
        // Result code 444 is returned for a stop during exit to the background.
        finishWithResult(444)
    }

    override fun onTokenExpired() {
        // Result code 446 is returned when the token has expired, including via
        // showFileUploadErrorDialog.
        finishWithResult(446)
    }

    override fun onVideoCanceled() {
        presenter.stopVideoRecording(false)
    }

    override fun startVideoCapture() {
        with(presenter.getCameraRequirement()) {
            // Recording starts only under a VideoCapture requirement; any other requirement makes
            // this a no-op and the presenter is not notified.
            if (this is CameraRequirements.VideoCapture) {
                cameraPreview.startVideo(
                    this@LivenessFlowStartActivity,
                    presenter.getOutputFilePath(),
                    captureConfig
                )
                // The presenter is told after the preview has begun writing to the path the
                // presenter supplied.
                presenter.startVideoRecording()
            }
        }
    }

    override fun stopVideoCapture() {
        // Passes true, while cancel and timeout pass false to the same presenter method.
        presenter.stopVideoRecording(true)
    }

    override fun onVideoTimeoutExceeded() {
        presenter.stopVideoRecording(false)
        // The detail text is formatted with the recording-timeout string as its argument;
        // confirming calls finish() without setting a result here.
        errorDialogFeature.show(
            R.string.ixsafen_video_capture_prompt_title_timeout,
            getString(
                R.string.ixsafen_doc_video_capture_prompt_detail_timeout,
                getString(R.string.ixsafen_document_video_recording_timeout)
            ),
            R.string.ixsafen_video_capture_prompt_button_timeout
        ) {
            finish()
        }
    }

    override fun onStorageThresholdReached() {
        // The dismiss action routes through onBackPressed, so an active flow handles it rather
        // than the activity closing outright.
        return errorDialogFeature.show(
            R.string.ixsafen_video_capture_error_storage_title,
            getString(R.string.ixsafen_video_capture_error_storage_detail)
        ) {
            onBackPressed()
        }
    }

    override fun getCameraViewMetrics(): Pair<Int, Int> {
        // Width first, then height, as read from the preview at call time.
        return Pair(
            cameraPreview.previewWidth,
            cameraPreview.previewHeight
        )
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        presenter.setMeasuredFrameRectangles(overlayMetrics)
    }

    // Hides the newly shown fragment from accessibility services for one main-loop pass after commit
    private fun FragmentTransaction.setupFragmentForAccessibility(): FragmentTransaction {
        // Runs after the transaction commits; the newest fragment in the manager is taken as the
        // one just shown, and re-enabling accessibility is posted to the main executor so it
        // happens on a later loop pass.
        return runOnCommit {
            val fragmentToFocusOn = supportFragmentManager.fragments.lastOrNull()
            if (fragmentToFocusOn != null) {
                fragmentToFocusOn.requireView().importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                ContextCompat.getMainExecutor(fragmentToFocusOn.requireContext()).execute {
                    fragmentToFocusOn.requireView().importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_YES
                }
            }
        }
    }

    override fun showScreen(fragment: FlowFragment, tag: String, inAnimation: Int?, outAnimation: Int?) {
        // Screens replace each other in the overlay container without a back stack, so back
        // navigation relies on the onBackPressed override below.
        supportFragmentManager
            .beginTransaction()
            .apply {
                // Animations apply only when both are given; a single non-null value is ignored.
                if (inAnimation != null && outAnimation != null) {
                    setCustomAnimations(inAnimation, outAnimation)
                }
            }
            .replace(R.id.overlayContainer, fragment, tag)
            .disallowAddToBackStack()
            .setupFragmentForAccessibility()
            .commit()
    }

    override fun findScreenByTag(tag: String): Fragment? {
        return supportFragmentManager.findFragmentByTag(tag)
    }

    override fun showLoadingProgress() {
        setLoading(true)
    }

    override fun hideLoadingProgress() {
        setLoading(false)
    }

    override fun getActivityLifecycle(): Lifecycle = lifecycle

    override fun finishActivity() {
        onBackPressed()
    }

    override fun finishActivityWithResult(result: Int, extra: Intent) {
        finishWithResult(result, extra)
    }

    override fun cleanUpCaptureSession(vararg filePrefix: String) {
        presenter.cleanUpCaptureSession(*filePrefix)
    }

    /**
     * Captured files live in the app's private files directory.
     */
    override fun getCapturedFilesDir(): File = filesDir

    override fun showFilesNotFoundErrorDialog() {
        return errorDialogFeature.show(
            R.string.ixsafen_generic_error_title,
            getString(R.string.ixsafen_video_confirmation_error_no_video),
            R.string.ixsafen_video_confirmation_button_secondary
        ) {
            restartFlow()
        }
    }

    override fun showFileUploadErrorDialog(errorType: UploadErrorType) {
        // Network and generic errors show a dialog; certificate and token errors finish the
        // activity with codes 445 and 446.
        when (errorType) {
            UploadErrorType.Network -> onUploadFailure()
            is UploadErrorType.InvalidCertificate -> onInvalidCertificateDetected(errorType.message)
            is UploadErrorType.TokenExpired -> onTokenExpired()
            UploadErrorType.Generic -> onUploadError()
        }
    }

    private fun setupTextureView() {
        // Deferred until the preview has a measured size, since setup depends on its dimensions.
        cameraPreview.runOnMeasured {
            cameraPreview.setupTextureView()
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the preview is rebuilt after onPause stopped the camera.
        setupTextureView()
    }

    override fun onPause() {
        // The camera is stopped before the superclass pause runs.
        presenter.stopCamera()
        super.onPause()
    }

    override fun showMessage(titleResId: Int, errorMessageResId: Int, listener: ErrorDialogFeature.Listener?) {
        setLoading(false)
        errorDialogFeature.show(titleResId,
            try {
                // getResourceName throws for an id that is not a resource, such as 0; the catch
                // then passes a null message to the dialog instead of crashing.
                resources.getResourceName(errorMessageResId)
                getString(errorMessageResId)
            } catch (e: Exception) {
                null
            },
            listener)
    }

    private fun showErrorMessage(msg: String) {
        // Both upload failures reuse the network error title, differing only in the message text.
        showErrorMessage(R.string.ixsafen_generic_error_network_title, msg, null)
    }

    private fun showErrorMessage(titleId: Int, errorMessage: String, listener: ErrorDialogFeature.Listener?) {
        errorDialogFeature.show(titleId, errorMessage, listener)
    }

    override fun onDestroy() {
        // The presenter stops before the dialog feature is released and the superclass destroy
        // runs.
        presenter.stop()
        errorDialogFeature.release()
        super.onDestroy()
    }

    override fun onBackPressed() {
        // Inside with, onBackPressed resolves to the current flow's method when a flow exists;
        // only without one does the system back behaviour run.
        with(presenter.getCurrentFlow()) {
            if (this == null) {
                super.onBackPressed()
            } else {
                onBackPressed()
            }
        }
    }

    override fun onToolbarBackEvent(): Boolean =
        with(presenter.getCurrentFlow()) {
            if (this == null) {
                false
            } else {
                onBackPressed()
                true
            }
        }
}
