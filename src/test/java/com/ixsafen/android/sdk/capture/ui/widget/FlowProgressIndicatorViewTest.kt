/*
 * Draws a FlowProgressIndicatorView onto a canvas that records each rounded bar. It then checks
 * every bar's left edge, width, height and colour against values worked out from the padding and
 * the screen density.
 */
package com.ixsafen.android.sdk.capture.ui.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FlowProgressIndicatorViewTest {

    /** Records each step bar as (left in view, width, height, colour). */
    private class RecordingCanvas : Canvas() {
        var x = 0f
        val bars = mutableListOf<List<Float>>()
        /**
         * Only translations are tracked, so a bar's left edge in the view is the running
         * translation plus the bar's own left.
         */
        override fun translate(dx: Float, dy: Float) { x += dx }
        override fun drawRoundRect(l: Float, t: Float, r: Float, b: Float, rx: Float, ry: Float, paint: Paint) {
            bars += listOf(x + l, r - l, b - t, paint.color.toFloat())
        }
    }

    @Test
    fun drawsOneBarPerStepFilledUpToCurrent() {
        val view = FlowProgressIndicatorView(RuntimeEnvironment.getApplication())
        view.setPadding(10, 0, 10, 0)
        view.layout(0, 0, 340, 20)
        view.setColors(Color.GRAY, Color.BLUE)
        view.setProgress(totalStepsCount = 4, currentStepIndex = 1)
        val canvas = RecordingCanvas()
        view.draw(canvas)

        val d = Resources.getSystem().displayMetrics.density
        // The 340 px view minus 10 px of padding on each side leaves 320. Three 6 dp gaps are
        // taken out and the rest is split over four bars, so at density 1 each bar is (320 - 18) /
        // 4 = 75.5.
        val w = (320 - 6 * d * 3) / 4
        val lefts = generateSequence(10f) { it + (w + 6 * d) }.take(4).toList()
        val colors = listOf(Color.BLUE, Color.BLUE, Color.GRAY, Color.GRAY)
        assertEquals(
            lefts.zip(colors) { left, color -> listOf(left, w, 2 * d, color.toFloat()) },
            canvas.bars
        )
    }
}
