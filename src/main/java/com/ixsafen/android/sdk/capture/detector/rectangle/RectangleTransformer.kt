package com.ixsafen.android.sdk.capture.detector.rectangle

import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.max
import kotlin.math.min

@InternalIxsafenApi
class RectangleTransformer {

    /**
     * These hold floats as raw bits, and every scale call overwrites them.
     */
    private var scaleFactor: AtomicInteger = AtomicInteger(0)
    private var postScaleWidthOffset: AtomicInteger = AtomicInteger(0)
    private var postScaleHeightOffset: AtomicInteger = AtomicInteger(0)

    data class TransformMetrics(
        val frameWidth: Int,
        val frameHeight: Int,
        val overlayWidth: Int,
        val overlayHeight: Int
    )

    /**
     * Scale the given value by the specified transform scale factor
     */
    private fun scale(
        imagePixel: Float,
        transformMetrics: TransformMetrics
    ): Float {
        transformMetrics.apply {
            // Compares the overlay's aspect ratio with the frame's aspect ratio after swapping the
            // frame's axes. The image is scaled along one axis of the overlay, and the other axis
            // is offset by half its overflow. For example, a 640x480 frame on a 1080x1920 overlay
            // takes the else branch. The scale is 1920/640 = 3, the width offset is (1920*0.75
            // - 1080)/2 = 180, and the height offset is 0.
            if (overlayWidth / overlayHeight.toFloat() > frameHeight / frameWidth.toFloat()) {
                scaleFactor.set((overlayWidth / frameHeight.toFloat()).toRawBits())
                postScaleWidthOffset.set(0f.toRawBits())
                postScaleHeightOffset.set(
                    (((overlayWidth / (frameHeight / frameWidth.toFloat())) - overlayHeight) / 2).toRawBits()
                )
            } else {
                scaleFactor.set((overlayHeight / frameWidth.toFloat()).toRawBits())
                postScaleHeightOffset.set(0f.toRawBits())
                postScaleWidthOffset.set(
                    (((overlayHeight * (frameHeight / frameWidth.toFloat())) - overlayWidth) / 2).toRawBits()
                )
            }
        }
        return imagePixel * Float.fromBits(scaleFactor.get())
    }

    private fun translateX(
        x: Float,
        transformMetrics: TransformMetrics
    ): Float {
        return scale(x, transformMetrics) - Float.fromBits(postScaleWidthOffset.get())
    }

    private fun translateY(
        y: Float,
        transformMetrics: TransformMetrics
    ): Float {
        return scale(y, transformMetrics) - Float.fromBits(postScaleHeightOffset.get())
    }

    /**
     * Scales the given rectangle to the given preview size
     * and then centers the rectangle to the overlay size
     *
     * @param rectF the rectangle to scale
     */
    internal operator fun invoke(
        rectF: IxsafenRectF,
        transformMetrics: TransformMetrics
    ): IxsafenRectF {
        // Taking min and max of the translated edges guarantees left <= right in the result.
        val translatedXLeft = translateX(rectF.left, transformMetrics)
        val translatedXRight = translateX(rectF.right, transformMetrics)

        return rectF.copy(
            left = min(translatedXLeft, translatedXRight) - OFFSET_FROM_TEXT_BLOCKS,
            top = translateY(rectF.top, transformMetrics) - OFFSET_FROM_TEXT_BLOCKS,
            right = max(translatedXLeft, translatedXRight) + OFFSET_FROM_TEXT_BLOCKS,
            bottom = translateY(rectF.bottom, transformMetrics) + OFFSET_FROM_TEXT_BLOCKS
        )
    }

    companion object {
        /**
         * Margin in overlay pixels added on every side, so the result is 100 larger in each
         * dimension.
         */
        const val OFFSET_FROM_TEXT_BLOCKS = 50
    }
}
