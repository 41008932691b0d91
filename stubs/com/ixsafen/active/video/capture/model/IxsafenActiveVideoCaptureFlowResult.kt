// Stand-in for the flow result types of the maker's separate active video capture library, which
// can't be had here.
package com.ixsafen.active.video.capture.model

sealed class IxsafenActiveVideoCaptureFlowResult

object Cancelled : IxsafenActiveVideoCaptureFlowResult()
object Completed : IxsafenActiveVideoCaptureFlowResult()
object FaceDetectionTimeout : IxsafenActiveVideoCaptureFlowResult()
object HeadTurnCompletionTimeout : IxsafenActiveVideoCaptureFlowResult()
