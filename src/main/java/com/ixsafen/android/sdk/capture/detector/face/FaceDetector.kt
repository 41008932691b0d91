/*
 * Declares an empty class with no constructor parameters or members.
 */
package com.ixsafen.android.sdk.capture.detector.face

class FaceDetector
