/*
 * Inflates each of three overlay layouts at 480 x 800 and at 800 x 480, and checks the single
 * OverlayMetrics each one reports. The reported size must match the view, and the visible capture
 * rect must keep the layout's aspect ratio within 0.01. That rect must lie inside the view and
 * span more than half of it on at least one axis. The real capture rect must contain it and stay
 * within the view.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import android.app.Activity
import android.graphics.Color
import android.os.Looper
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OverlayViewTest {

    /** Portrait sizes limit the frame by width, landscape ones by height. */
    @Test
    fun reportsCaptureRectInsideTheViewWithTheLayoutsAspectRatio() {
        val layouts = mapOf(
            R.layout.ixsafen_view_overlay_document to 1.586f,
            R.layout.ixsafen_view_overlay_passport to 1.42f,
            R.layout.ixsafen_view_overlay_face to 0.75f
        )
        // There are six cases in all, and case names each failure by layout id and size.
        for ((layout, ratio) in layouts) for ((w, h) in listOf(480 to 800, 800 to 480)) {
            val metrics = layOut(layout, w, h)
            val visible = metrics.visibleCaptureRect
            val real = metrics.realCaptureRect
            val case = "layout $layout at ${w}x$h"
            assertEquals(case, w, metrics.width)
            assertEquals(case, h, metrics.height)
            assertEquals(case, ratio, visible.width() / visible.height(), 0.01f)
            assertTrue(case, visible.left >= 0 && visible.top >= 0 && visible.right <= w && visible.bottom <= h)
            // For example, with the document layout at 480 x 800, a visible rect wider than 240 at
            // ratio 1.586 is at least about 151 high.
            assertTrue(case, visible.width() > w / 2f || visible.height() > h / 2f)
            assertTrue(case, real.contains(visible) && real.left >= 0 && real.top >= 0 && real.right <= w && real.bottom <= h)
        }
    }

    private fun layOut(layout: Int, w: Int, h: Int): OverlayMetrics {
        // A fresh activity is made for each case, so each view lays out once and reports into its
        // own list.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = LayoutInflater.from(activity).inflate(layout, null) as OverlayView
        val reported = mutableListOf<OverlayMetrics>()
        view.setUp(CaptureType.DOCUMENT, object : OverlayView.Listener {
            override fun onOverlayMetrics(overlayMetrics: OverlayMetrics) {
                reported += overlayMetrics
            }
        })
        view.setColorOutsideOverlay(Color.BLACK, false)
        activity.setContentView(view, ViewGroup.LayoutParams(w, h))
        // Idling runs the pending layout; single() then fails the case if there were zero or
        // several reports.
        shadowOf(Looper.getMainLooper()).idle()
        return reported.single()
    }
}
