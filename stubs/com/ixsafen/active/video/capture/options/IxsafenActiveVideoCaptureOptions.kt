// Stand-in for the capture options of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture.options

import java.util.concurrent.TimeUnit

class IxsafenActiveVideoCaptureOptions private constructor(
    val faceDetectionTimeoutMillis: Long,
    val stylingOptions: IxsafenActiveVideoCaptureStylingOptions?
) {
    class Builder {
        private var faceDetectionTimeoutMillis = 0L
        private var stylingOptions: IxsafenActiveVideoCaptureStylingOptions? = null

        fun faceDetectionTimeout(timeout: Long, unit: TimeUnit) =
            apply { faceDetectionTimeoutMillis = unit.toMillis(timeout) }

        fun stylingOptions(options: IxsafenActiveVideoCaptureStylingOptions) =
            apply { stylingOptions = options }

        fun build() = IxsafenActiveVideoCaptureOptions(faceDetectionTimeoutMillis, stylingOptions)
    }
}
