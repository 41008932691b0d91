// Stand-in for the error types of the maker's separate active video capture library, which can't
// be had here.
package com.ixsafen.active.video.capture.model

sealed class IxsafenActiveVideoCaptureError

object CameraNotAvailableError : IxsafenActiveVideoCaptureError()
object CameraNotFoundError : IxsafenActiveVideoCaptureError()
object PermissionsError : IxsafenActiveVideoCaptureError()
object RecordingError : IxsafenActiveVideoCaptureError()
object UnknownError : IxsafenActiveVideoCaptureError()
