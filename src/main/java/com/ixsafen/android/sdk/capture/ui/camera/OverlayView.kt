package com.ixsafen.android.sdk.capture.ui.camera

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.CaptureType

/**
 * Draws the capture frame over the camera preview and colours everything outside it. The frame
 * has the aspect ratio its layout gives (`ixsafenCaptureAspectRatio`): a rounded rectangle for
 * documents, an oval for face and video captures. It takes [CAPTURE_WIDTH_FRACTION] of the width,
 * at most [CAPTURE_MAX_HEIGHT_FRACTION] of the height, centred horizontally and at
 * [CAPTURE_CENTER_Y_FRACTION] of the height, which leaves room for instructions below it. The
 * metrics are reported to the listener after each size change.
 */
class OverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    interface Listener {
        fun onOverlayMetrics(overlayMetrics: OverlayMetrics)
    }

    private val aspectRatio: Float
    private var captureType = CaptureType.DOCUMENT
    private var listener: Listener? = null
    private val captureRect = RectF()
    private val outsidePath = Path().apply { fillType = Path.FillType.EVEN_ODD }
    private val outsidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val framePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = ContextCompat.getColor(context, R.color.ixsafen_capture_frame)
        strokeWidth = resources.getDimension(R.dimen.ixsafen_capture_frame_stroke_width)
    }
    private val cornerRadius = resources.getDimension(R.dimen.ixsafen_capture_frame_corner_radius)
    private var colorAnimator: ValueAnimator? = null

    init {
        val attributes = context.obtainStyledAttributes(attrs, R.styleable.OverlayView)
        aspectRatio = attributes.getFloat(R.styleable.OverlayView_ixsafenCaptureAspectRatio, ID_CARD_ASPECT_RATIO)
        attributes.recycle()
    }

    fun setUp(captureType: CaptureType, listener: Listener?) {
        this.captureType = captureType
        this.listener = listener
        invalidate()
    }

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    fun setColorOutsideOverlay(@ColorInt color: Int, animated: Boolean) {
        colorAnimator?.cancel()
        if (!animated) {
            outsidePaint.color = color
            invalidate()
            return
        }
        colorAnimator = ValueAnimator.ofArgb(outsidePaint.color, color).apply {
            addUpdateListener {
                outsidePaint.color = it.animatedValue as Int
                invalidate()
            }
            start()
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        var rectWidth = w * CAPTURE_WIDTH_FRACTION
        var rectHeight = rectWidth / aspectRatio
        if (rectHeight > h * CAPTURE_MAX_HEIGHT_FRACTION) {
            rectHeight = h * CAPTURE_MAX_HEIGHT_FRACTION
            rectWidth = rectHeight * aspectRatio
        }
        val left = (w - rectWidth) / 2
        val top = h * CAPTURE_CENTER_Y_FRACTION - rectHeight / 2
        captureRect.set(left, top, left + rectWidth, top + rectHeight)

        outsidePath.reset()
        outsidePath.addRect(0f, 0f, w.toFloat(), h.toFloat(), Path.Direction.CW)
        if (isOval()) {
            outsidePath.addOval(captureRect, Path.Direction.CW)
        } else {
            outsidePath.addRoundRect(captureRect, cornerRadius, cornerRadius, Path.Direction.CW)
        }

        val metrics = OverlayMetrics(
            bigHorizontalWeight = rectWidth / w,
            verticalWeight = rectHeight / h,
            visibleCaptureRect = RectF(captureRect),
            realCaptureRect = RectF(captureRect).apply {
                inset(-width() * REAL_CAPTURE_MARGIN_FRACTION, -height() * REAL_CAPTURE_MARGIN_FRACTION)
                intersect(0f, 0f, w.toFloat(), h.toFloat())
            },
            width = w,
            height = h
        )
        // Posted, since listeners move views around the frame, which must not happen mid-layout.
        post { listener?.onOverlayMetrics(metrics) }
    }

    override fun onDraw(canvas: Canvas) {
        canvas.drawPath(outsidePath, outsidePaint)
        if (isOval()) {
            canvas.drawOval(captureRect, framePaint)
        } else {
            canvas.drawRoundRect(captureRect, cornerRadius, cornerRadius, framePaint)
        }
    }

    private fun isOval() = captureType != CaptureType.DOCUMENT

    private companion object {
        const val ID_CARD_ASPECT_RATIO = 1.586f
        const val CAPTURE_WIDTH_FRACTION = 0.9f
        const val CAPTURE_MAX_HEIGHT_FRACTION = 0.6f
        const val CAPTURE_CENTER_Y_FRACTION = 0.4f

        /** The captured image keeps this share of the frame's size as a border on each side. */
        const val REAL_CAPTURE_MARGIN_FRACTION = 0.05f
    }
}
