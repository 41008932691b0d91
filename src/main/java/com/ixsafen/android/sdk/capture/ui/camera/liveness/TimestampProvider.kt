/*
 * Declares a class with no constructor parameters and no members.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness

class TimestampProvider
