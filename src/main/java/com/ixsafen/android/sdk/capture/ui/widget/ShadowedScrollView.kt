package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.ScrollView

/**
 * ScrollView that shades its top and bottom edges while more content lies beyond them.
 */
class ShadowedScrollView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ScrollView(context, attrs) {
    init {
        isVerticalFadingEdgeEnabled = true
    }
}
