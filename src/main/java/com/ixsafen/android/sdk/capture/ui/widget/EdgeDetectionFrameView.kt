package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults

/**
 * Highlights the sides of the capture frame where a document edge is detected. The view is laid
 * out one frame stroke wider than the capture rectangle on each side, so a line centred one stroke
 * in from the view's edge lies on the frame's outline; the rounded corners are left out.
 */
class EdgeDetectionFrameView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val stroke = resources.getDimension(R.dimen.ixsafen_capture_frame_stroke_width)
    private val cornerRadius = resources.getDimension(R.dimen.ixsafen_capture_frame_corner_radius)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = stroke * 2
        color = ContextCompat.getColor(context, R.color.ixsafen_edge_detected)
    }
    private var results = EdgeDetectionResults()

    fun update(results: EdgeDetectionResults) {
        if (results == this.results) return
        this.results = results
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        val left = stroke
        val top = stroke
        val right = width - stroke
        val bottom = height - stroke
        val inset = cornerRadius
        if (results.hasLeftEdge) canvas.drawLine(left, top + inset, left, bottom - inset, paint)
        if (results.hasTopEdge) canvas.drawLine(left + inset, top, right - inset, top, paint)
        if (results.hasRightEdge) canvas.drawLine(right, top + inset, right, bottom - inset, paint)
        if (results.hasBottomEdge) canvas.drawLine(left + inset, bottom, right - inset, bottom, paint)
    }
}
