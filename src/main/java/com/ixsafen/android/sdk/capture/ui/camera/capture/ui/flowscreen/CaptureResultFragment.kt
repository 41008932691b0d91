/*
 * Shows the recorded video at screenConfig.mediaUri with confirm and discard buttons. Each button
 * reports the flow step id to a weakly held result listener. On every resume the player is set up
 * again if the file exists. onPause stops playback and onDestroyView releases the player. If the
 * file is missing or the player reports an error, confirm is disabled and a dialog that cannot be
 * cancelled leaves discard as the only way on. That dialog is dismissed in onDestroy.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.ui.widget.ScalableVideoPlayerListener
import com.ixsafen.android.sdk.capture.ui.widget.ScalableVideoPlayerView

import java.io.File
import java.lang.ref.WeakReference

class CaptureResultFragment : FlowFragment(), ScalableVideoPlayerListener {

    private var resultActionListener: WeakReference<ResultStepActionListener>? = null
    private var alertDialog: AlertDialog? = null

    private lateinit var screenConfig: ScreenConfig.Result

    override val layoutId: Int
        get() = R.layout.ixsafen_fragment_flow_capture_result

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection from the SDK-wide component happens before the config is read.
        SdkController.getInstance().getSdkComponent().inject(this)
        // On a null Result config this returns early, leaving screenConfig uninitialized for
        // onResume and onViewCreated.
        screenConfig = getScreenConfig() as ScreenConfig.Result? ?: return
    }

    override fun onDestroy() {
        resultActionListener?.clear()
        alertDialog?.dismiss()
        super.onDestroy()
    }

    override fun onDestroyView() {
        // Releases the player while the view still exists, since requireView fails after
        // super.onDestroyView.
        requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview).release()
        super.onDestroyView()
    }

    override fun onPause() {
        requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview).stop()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // mediaUri is treated as a plain file path; a missing file goes straight to the error
        // dialog.
        val videoFile = File(screenConfig.mediaUri)
        if (videoFile.exists()) {
            with(requireView().findViewById<ScalableVideoPlayerView>(R.id.videoPreview)) {
                setListener(this@CaptureResultFragment)
                initPlayer(screenConfig.mediaUri)
                // The preview is played without mirroring.
                setMirrorVideo(false)
            }
        } else {
            onVideoNotFound()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Button>(R.id.btnFirstAction).apply {
            text = getString(screenConfig.positiveButtonResId)
        }
        requireView().findViewById<Button>(R.id.btnSecondAction).apply {
            text = getString(screenConfig.negativeButtonResId)
        }
        // The step id is read when the button is clicked, and the !! throws if the argument is
        // missing.
        requireView().findViewById<Button>(R.id.btnFirstAction).setOnClickListener {
            resultActionListener?.get()?.onResultStepConfirmAction(
                arguments?.getString(KEY_FLOW_STEP_ID)!!
            )
        }
        requireView().findViewById<Button>(R.id.btnSecondAction).setOnClickListener {
            resultActionListener?.get()?.onResultStepDiscardAction(
                arguments?.getString(KEY_FLOW_STEP_ID)!!
            )
        }
    }

    fun setResultActionListener(resultActionListener: ResultStepActionListener) {
        this.resultActionListener = WeakReference(resultActionListener)
    }

    /**
     * A playback error is handled exactly like a missing file.
     */
    override fun onVideoError() {
        onVideoNotFound()
    }

    override fun onVideoFinished() {}

    override fun onVideoPaused() {}

    override fun onVideoStarted() {}

    private fun onVideoNotFound() {
        // Dismisses any earlier dialog so that repeated errors do not stack dialogs; the field
        // holds only the latest one.
        alertDialog?.dismiss()
        // Confirm stays disabled from here on, because nothing in this class enables it again.
        requireView().findViewById<Button>(R.id.btnFirstAction).isEnabled = false
        // The dialog cannot be dismissed by back or an outside tap. Its single button closes it
        // and reports a discard for this step.
        alertDialog = AlertDialog.Builder(requireContext())
            .setMessage(getString(R.string.ixsafen_video_confirmation_error_no_video))
            .setCancelable(false)
            .setPositiveButton(R.string.ixsafen_video_confirmation_button_secondary) { dialogInterface, _ ->
                dialogInterface.dismiss()
                resultActionListener?.get()?.onResultStepDiscardAction(
                    arguments?.getString(KEY_FLOW_STEP_ID)!!
                )
            }
            .create()
        alertDialog?.show()
    }

    companion object {
        /**
         * Stores the step tag and Result config in the arguments for onCreate and the click
         * handlers.
         */
        fun newInstance(stepTag: String, config: ScreenConfig.Result): CaptureResultFragment {
            val fragment = CaptureResultFragment()
            fragment.arguments = fragment.newBundle(stepTag, config)
            return fragment
        }
    }
}
