// Stand-in for the controller of the maker's separate active video capture library, which can't
// be had here: it registers and unregisters the view's listeners.
package com.ixsafen.active.video.capture

class IxsafenActiveVideoCaptureController internal constructor(
    private val listeners: MutableSet<IxsafenActiveVideoCaptureListener>
) {
    fun addListener(listener: IxsafenActiveVideoCaptureListener) {
        listeners += listener
    }

    fun removeListener(listener: IxsafenActiveVideoCaptureListener) {
        listeners -= listener
    }
}
