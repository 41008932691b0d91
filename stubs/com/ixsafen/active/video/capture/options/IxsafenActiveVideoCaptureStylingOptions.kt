// Stand-in for the styling options of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture.options

import androidx.annotation.ColorInt

class IxsafenActiveVideoCaptureStylingOptions private constructor(
    @ColorInt val headTurnProgressTrackColor: Int,
    @ColorInt val headTurnProgressFillColor: Int,
    @ColorInt val headTurnProgressCompletedColor: Int
) {
    class Builder {
        private var trackColor = 0
        private var fillColor = 0
        private var completedColor = 0

        fun headTurnProgressTrackColor(@ColorInt color: Int) = apply { trackColor = color }
        fun headTurnProgressFillColor(@ColorInt color: Int) = apply { fillColor = color }
        fun headTurnProgressCompletedColor(@ColorInt color: Int) = apply { completedColor = color }

        fun build() = IxsafenActiveVideoCaptureStylingOptions(trackColor, fillColor, completedColor)
    }
}
