/*
 * Shows a timed progress screen whose bar fills over screenConfig.timerMs ticks, one per
 * millisecond. Each tick is reported to a weakly held listener together with the flow step id, and
 * the listener is also told when the last tick arrives. The config is read in onCreate, the
 * overlay is attached in onCreateView and the text and bar maximum are set in onViewCreated.
 * onResume starts the timer from zero and onPause disposes it, so a paused screen restarts its
 * countdown when resumed. onOverlayMetrics lines the accessibility view up with the visible
 * capture rectangle and shows the progress container below it.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView

import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.utils.rxDispose
import com.ixsafen.android.sdk.capture.utils.setDefaultAccessibilityFocus
import com.ixsafen.android.sdk.capture.utils.toVisible

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable

import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

class CaptureProgressFragment : BaseCaptureFragment() {

    private var timerDisposable: Disposable? = null
    /**
     * Held weakly, so the fragment does not keep the listener alive; once it is collected,
     * callbacks are silently skipped.
     */
    private var actionListener: WeakReference<ProgressStepActionListener>? = null

    override val layoutId: Int
        get() = R.layout.ixsafen_fragment_flow_progress

    override lateinit var overlayContainer: FrameLayout

    private lateinit var screenConfig: ScreenConfig.Progress

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A Progress config must be in the arguments; on null this returns early and screenConfig
        // stays uninitialized for the later lifecycle calls that read it.
        screenConfig = getScreenConfig() as ScreenConfig.Progress? ?: return
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val contentView = super.onCreateView(inflater, container, savedInstanceState)!!
        // Must be assigned before attachOverlay, which places the overlay into this container.
        overlayContainer = contentView.findViewById(R.id.frameOverlayContainer)
        attachOverlay(screenConfig)
        return contentView
    }

    override fun onDestroy() {
        actionListener?.clear()
        super.onDestroy()
    }

    override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
        val captureRect = overlayMetrics.visibleCaptureRect

        val accessibilityView = requireView()
            .findViewById<View>(R.id.accessibilityView)
        val captureFrameLayoutParams = accessibilityView.layoutParams
        // The rectangle's float sizes are truncated to whole pixels.
        captureFrameLayoutParams.height = captureRect.height().toInt()
        captureFrameLayoutParams.width = captureRect.width().toInt()
        accessibilityView.layoutParams = captureFrameLayoutParams
        accessibilityView.x = captureRect.left
        accessibilityView.y = captureRect.top

        val timerViewContainer =
            requireView().findViewById<View>(R.id.progressContainer)
        // The capture rectangle's bottom edge is passed to the base class, which sets the
        // container's margin from it. The container is shown only once metrics are known.
        setBottomContainerMargin(timerViewContainer, captureRect.bottom)
        requireView().findViewById<View>(R.id.progressContainer)
            .toVisible()
    }

    override fun onPause() {
        timerDisposable.rxDispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        startTimer(screenConfig.timerMs)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<TextView>(R.id.mainText).setText(screenConfig.mainStringResId)
        requireView().findViewById<ProgressBar>(R.id.timerProgress).max = screenConfig.timerMs
        requireView().findViewById<View>(R.id.accessibilityView)
            .setDefaultAccessibilityFocus()
    }

    fun setProgressStepActionListener(listener: ProgressStepActionListener) {
        this.actionListener = WeakReference(listener)
    }

    private fun startTimer(timerMs: Int) {
        // Disposes any running timer first so that two subscriptions never update the bar at once.
        timerDisposable.rxDispose()
        // Throws if the step id argument is missing.
        val tag = arguments?.getString(KEY_FLOW_STEP_ID)!!
        // Emits 0 up to timerMs - 1 at 1 ms intervals, with no initial delay. For timerMs = 3000
        // the values are 0 to 2999 against a bar maximum of 3000. With timerMs = 0 nothing is
        // emitted, so the end callback never fires.
        timerDisposable = Observable.intervalRange(
            0L,
            timerMs.toLong(),
            0L,
            1L,
            TimeUnit.MILLISECONDS
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { count ->
                requireView().findViewById<ProgressBar>(R.id.timerProgress)
                    .progress = count.toInt()
                actionListener?.get()?.onProgressUpdate(count.toInt(), tag)
                // Last tick of the timer
                if (count == timerMs.toLong() - 1) {
                    actionListener?.get()?.onProgressStepTimerEnd(tag)
                }
            }
    }

    companion object {
        /**
         * Stores the step tag and config in the arguments, which onCreate and the timer read back
         * later.
         */
        fun newInstance(stepTag: String, config: ScreenConfig.Progress): CaptureProgressFragment {
            val fragment = CaptureProgressFragment()
            fragment.arguments = fragment.newBundle(stepTag, config)
            return fragment
        }
    }
}
