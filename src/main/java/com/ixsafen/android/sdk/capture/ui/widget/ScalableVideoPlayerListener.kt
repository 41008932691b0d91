/*
 * Callbacks that a player view sends as playback changes state.
 */
package com.ixsafen.android.sdk.capture.ui.widget

interface ScalableVideoPlayerListener {
    fun onVideoError()
    fun onVideoFinished()
    fun onVideoPaused()
    fun onVideoStarted()
}
