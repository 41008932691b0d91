// Stand-in for the styling options of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture.options

import androidx.annotation.ColorInt

class IxsafenActiveVideoCaptureStylingOptions private constructor() {
    class Builder {
        fun headTurnProgressTrackColor(@ColorInt color: Int) = this
        fun headTurnProgressFillColor(@ColorInt color: Int) = this
        fun headTurnProgressCompletedColor(@ColorInt color: Int) = this

        fun build() = IxsafenActiveVideoCaptureStylingOptions()
    }
}
