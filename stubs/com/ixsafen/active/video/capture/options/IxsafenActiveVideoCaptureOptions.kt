// Stand-in for the capture options of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture.options

import java.util.concurrent.TimeUnit

class IxsafenActiveVideoCaptureOptions private constructor() {
    class Builder {
        fun faceDetectionTimeout(timeout: Long, unit: TimeUnit) = this

        fun stylingOptions(options: IxsafenActiveVideoCaptureStylingOptions) = this

        fun build() = IxsafenActiveVideoCaptureOptions()
    }
}
