/*
 * Hosts the active video capture view. When the view is created, the fragment attaches itself to a
 * presenter and configures the capture view with a 10-second face detection timeout and head-turn
 * progress colours. It then registers the presenter's listener on the controller that configure
 * returns. onDestroyView undoes these steps in reverse, so the listener and the presenter's view
 * link last only as long as the fragment's view.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture

import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.ixsafen.active.video.capture.IxsafenActiveVideoCaptureController
import com.ixsafen.active.video.capture.options.IxsafenActiveVideoCaptureOptions
import com.ixsafen.active.video.capture.options.IxsafenActiveVideoCaptureStylingOptions
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.databinding.IxsafenFragmentActiveVideoCaptureBinding
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import java.util.concurrent.TimeUnit

@InternalIxsafenApi
class ActiveVideoCaptureFragment : Fragment(R.layout.ixsafen_fragment_active_video_capture),
    ActiveVideoCapturePresenter.ActiveLivenessVideoCaptureView {

    /**
     * Created on first access, which is the attachView call in onViewCreated. It belongs to the
     * fragment instance, so it is reused if the view is created again.
     */
    private val presenter by lazy { ActiveVideoCapturePresenter() }

    /**
     * Assigned in onViewCreated from configure. onDestroyView reads it, so it is only valid after
     * a view has been created.
     */
    private lateinit var controller: IxsafenActiveVideoCaptureController

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Attaching before the listener is registered below means the presenter already has its
        // view when the first callback can arrive.
        presenter.attachView(this)

        IxsafenFragmentActiveVideoCaptureBinding.bind(view).also {
            // configure returns the controller that is later used to add and remove the listener.
            // The colours are resolved through requireContext, so this needs the fragment attached
            // to a context.
            controller = it.activeVideoCaptureView.configure(
                IxsafenActiveVideoCaptureOptions.Builder()
                    .faceDetectionTimeout(FACE_DETECTION_TIMEOUT, TimeUnit.SECONDS)
                    .stylingOptions(
                        IxsafenActiveVideoCaptureStylingOptions.Builder()
                            .headTurnProgressTrackColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.ixsafen_white_15
                                )
                            )
                            .headTurnProgressFillColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.ixsafen_white
                                )
                            )
                            .headTurnProgressCompletedColor(
                                ContextCompat.getColor(
                                    requireContext(),
                                    R.color.ixsafen_light_green
                                )
                            )
                            .build()
                    )
                    .build()
            )

            controller.addListener(presenter.livenessListener)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The listener is removed before the presenter detaches, so no callback reaches a
        // presenter whose view is gone.
        controller.removeListener(presenter.livenessListener)
        presenter.detachView()
    }

    companion object {
        /**
         * Interpreted as seconds, because of the TimeUnit passed to faceDetectionTimeout.
         */
        private const val FACE_DETECTION_TIMEOUT = 10L
    }
}
