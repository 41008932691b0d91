/*
 * Draws a row of equal rounded bars, one per flow step, with bars up to the current step in the
 * foreground color and the rest in the background color. setColors sets both colors, and
 * setProgress stores the step count and position, then requests a redraw.
 */
package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

@Deprecated("Possible won't be used in the doc liveness flow")
class FlowProgressIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private var currentStepIndex = 0
    private var totalStepsCount = 0
    private var lineSpacing = 6 // dp
    private var lineHeight = 2 // dp
    private val foregroundPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }
    private val backgroundPaint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

    private fun dp2px(dp: Int) = dp * Resources.getSystem().displayMetrics.density

    override fun onDraw(canvas: Canvas) {
        // The width left after padding and gaps is split evenly, e.g. 300px wide, no padding,
        // density 2, 3 steps: (300 - 12*2) / 3 = 92px per bar; zero steps draws nothing.
        val lineWidth = (width - paddingLeft - paddingRight - dp2px(lineSpacing) * (totalStepsCount - 1)
                ) / totalStepsCount
        val lineHeightPx = dp2px(lineHeight)
        val radius = lineHeightPx / 2
        canvas.translate(paddingStart.toFloat(), paddingTop.toFloat())
        repeat(totalStepsCount) { index ->
            val paint = if (index <= currentStepIndex) foregroundPaint else backgroundPaint
            canvas.drawRoundRect(0f, 0f, lineWidth, lineHeightPx, radius, radius, paint)
            canvas.translate(lineWidth + dp2px(lineSpacing), 0f)
        }
    }

    fun setColors(backgroundColor: Int, foregroundColor: Int) {
        backgroundPaint.color = backgroundColor
        foregroundPaint.color = foregroundColor
    }

    fun setProgress(totalStepsCount: Int, currentStepIndex: Int = -1) {
        this.totalStepsCount = totalStepsCount
        this.currentStepIndex = currentStepIndex
        invalidate()
    }
}
