/*
 * Decides when the capture screen shows its manual capture button and when edge-detection
 * auto-capture runs, driven by the host lifecycle it observes. setup must be called before
 * ON_RESUME, because onResume reads the lateinit fields it assigns. On resume, edge-detected mode
 * hands capture to the auto-capture helper, which shoots the frame once a result is a valid
 * document. Other modes either show the button after a delay or first wait out a manual-fallback
 * timer. On pause both timers are disposed, and a fallback that already fired is not waited out
 * again on the next resume.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import androidx.annotation.StringRes
import androidx.annotation.UiThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.AutoCaptureMode
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.camera.util.DocumentAutoCaptureHelper
import com.ixsafen.android.sdk.capture.utils.rxDispose
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.concurrent.TimeUnit

internal class CaptureFragmentPresenter(
    val nativeDetector: NativeDetector,
    val autocaptureHelper: DocumentAutoCaptureHelper,
    private val schedulersProvider: SchedulersProvider,
) : ImageProcessingCapturePresenter(), LifecycleObserver {

    private lateinit var view: View

    private lateinit var autoCaptureMode: AutoCaptureMode
    private lateinit var captureStepDataBundle: CaptureStepDataBundle
    private var actionButtonDisplayDelay: Long = 0
    /**
     * Set when the fallback timer fires and never cleared here, so every later resume takes the
     * display-delay path instead.
     */
    private var manualCounterTriggered = false

    private var actionButtonDisplayDisposable: Disposable? = null
    private var manualFallbackDisposable: Disposable? = null

    fun setup(
        view: View,
        autoCaptureMode: AutoCaptureMode,
        captureStepDataBundle: CaptureStepDataBundle,
        actionButtonDisplayDelay: Long,
    ) {
        this.view = view
        this.autoCaptureMode = autoCaptureMode
        this.captureStepDataBundle = captureStepDataBundle
        this.actionButtonDisplayDelay = actionButtonDisplayDelay
    }

    /**
     * A folded document whose type and country are supported as folded uses the alternative main
     * string, falling back to the normal main string when no alternative is set.
     */
    @StringRes
    fun getMainTextResId(screenConfig: ScreenConfig.Capture): Int =
        if (screenConfig.metaData.documentFormat == DocumentFormat.FOLDED &&
            isFoldedDocumentSupported(screenConfig.metaData.documentType, screenConfig.metaData.countryCode)
        ) {
            screenConfig.mainAlternativeStringResId ?: screenConfig.mainStringResId
        } else {
            screenConfig.mainStringResId
        }

    /**
     * Unlike the main text there is no fallback: a supported folded document with no alternative
     * secondary string yields null.
     */
    @StringRes
    fun getSecondaryTextResId(screenConfig: ScreenConfig.Capture): Int? =
        if (screenConfig.metaData.documentFormat == DocumentFormat.FOLDED &&
            isFoldedDocumentSupported(screenConfig.metaData.documentType, screenConfig.metaData.countryCode)
        ) {
            screenConfig.secondaryAlternativeStringResId
        } else {
            screenConfig.secondaryStringResId
        }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun onPause() {
        // Disposing both timers keeps a pending button display or fallback from firing on a paused
        // view; onResume starts one again when needed.
        rxDispose(manualFallbackDisposable, actionButtonDisplayDisposable)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onResume() {
        // In edge-detected mode documentType must be non-null, or the !! throws.
        when (val mode = autoCaptureMode) {
            is AutoCaptureMode.CaptureOnEdgeDetected -> autocaptureHelper.start(
                mode.autoCaptureDelayMs,
                mode.manualFallBackDelay,
                {},
                { view.showCaptureActionButton() },
                captureStepDataBundle.documentType!!,
                captureStepDataBundle.countryCode,
                captureStepDataBundle.docSide
            ) {
                // The helper is stopped before the frame is captured, and every result, valid or
                // not, is still passed to the view.
                if (it.isValidDocumentImage) {
                    autocaptureHelper.stop()
                    view.captureCurrentFrame()
                }
                view.onImageProcessingResult(it)
            }
            else -> {
                // Disabled mode, or any mode whose fallback already fired, goes straight to the
                // display delay; otherwise the mode's manualFallBackDelay is waited first.
                if (mode is AutoCaptureMode.Disabled || manualCounterTriggered) {
                    showDelayedActionButton(actionButtonDisplayDelay)
                } else {
                    startManualFallbackCounter(mode.manualFallBackDelay)
                }
            }
        }
    }

    @UiThread
    private fun showDelayedActionButton(actionButtonDisplayDelayMs: Long) {
        // A zero delay shows the button at once without a timer; 1500 would schedule a 1500 ms
        // timer.
        if (actionButtonDisplayDelayMs == 0L) {
            view.showCaptureActionButton()
        } else {
            startActionButtonDisplayCounter(actionButtonDisplayDelayMs)
        }
    }

    @UiThread
    private fun startActionButtonDisplayCounter(actionButtonDisplayDelayMs: Long) {
        // Dropping any earlier timer first leaves at most one pending display.
        actionButtonDisplayDisposable.rxDispose()
            actionButtonDisplayDisposable = Observable.timer(actionButtonDisplayDelayMs, TimeUnit.MILLISECONDS, schedulersProvider.timer)
                .observeOn(schedulersProvider.ui)
                .subscribe { view.showCaptureActionButton() }
    }

    @UiThread
    private fun startManualFallbackCounter(manualFallbackDelay: Long) {
        manualFallbackDisposable.rxDispose()

        // The timer runs on the timer scheduler, and its result is moved to the UI scheduler
        // because the view method is marked @UiThread.
        manualFallbackDisposable = Observable.timer(manualFallbackDelay, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe {
                manualCounterTriggered = true
                view.showCaptureActionButton()
            }
    }

    /**
     * Adds the button display that this presenter's timers and the helper's fallback callback
     * invoke.
     */
    internal interface View : ImageProcessingCapturePresenter.ImageProcessingView {

        @UiThread
        fun showCaptureActionButton()
    }
}
