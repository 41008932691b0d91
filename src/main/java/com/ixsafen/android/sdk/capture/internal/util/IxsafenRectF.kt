package com.ixsafen.android.sdk.capture.internal.util

import android.graphics.RectF

/**
 * A plain rectangle, so results holding it compare by value.
 */
data class IxsafenRectF(val left: Float, val top: Float, val right: Float, val bottom: Float) {
    companion object {
        fun toIxsafenRectF(rectF: RectF) = IxsafenRectF(rectF.left, rectF.top, rectF.right, rectF.bottom)
    }
}
