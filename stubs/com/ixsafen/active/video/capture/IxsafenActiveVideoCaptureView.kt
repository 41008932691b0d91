// Stand-in for the capture view of the maker's separate active video capture library, which can't
// be had here. It records no video; it only keeps the listeners its controller registers.
package com.ixsafen.active.video.capture

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.ixsafen.active.video.capture.options.IxsafenActiveVideoCaptureOptions

class IxsafenActiveVideoCaptureView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val registered = LinkedHashSet<IxsafenActiveVideoCaptureListener>()

    /** The listeners the capture reports to. */
    val listeners: Set<IxsafenActiveVideoCaptureListener> get() = registered

    fun configure(options: IxsafenActiveVideoCaptureOptions) =
        IxsafenActiveVideoCaptureController(registered)
}
