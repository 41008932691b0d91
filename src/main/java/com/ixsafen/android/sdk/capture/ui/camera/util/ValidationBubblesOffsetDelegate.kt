package com.ixsafen.android.sdk.capture.ui.camera.util

import android.graphics.RectF
import android.view.View
import android.view.ViewTreeObserver
import androidx.annotation.IdRes
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType

/**
 * Keeps the validation bubbles of [rootView] over the capture region, centred on it: inside the
 * top of a document frame, above the oval for face and video captures. Bubbles change size with
 * their content, so they are placed again after every layout while the view lives.
 */
internal class ValidationBubblesOffsetDelegate(
    private val rootView: View,
    @IdRes private val bubbleResIds: List<Int>,
    private val captureType: CaptureType
) : LifecycleObserver {

    private var captureRegion: RectF? = null
    private val margin = rootView.resources.getDimension(R.dimen.ixsafen_validation_bubble_margin)
    private val layoutListener = ViewTreeObserver.OnGlobalLayoutListener { captureRegion?.let(::placeBubbles) }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    fun onCreate() {
        rootView.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroy() {
        rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /** [region] is in the coordinates of the bubbles' parent, which spans the overlay. */
    fun onCaptureRegionSet(region: RectF) {
        captureRegion = region
        placeBubbles(region)
    }

    private fun placeBubbles(region: RectF) {
        bubbleResIds.mapNotNull { rootView.findViewById<View>(it) }.forEach { bubble ->
            bubble.x = region.centerX() - bubble.width / 2f
            bubble.y = when (captureType) {
                CaptureType.DOCUMENT -> region.top + margin
                else -> region.top - margin - bubble.height
            }
        }
    }
}
