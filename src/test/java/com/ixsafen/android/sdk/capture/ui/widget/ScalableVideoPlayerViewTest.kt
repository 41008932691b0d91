/*
 * Plays two files through a ScalableVideoPlayerView in a Robolectric activity and records the
 * listener callbacks in order. A path that ShadowMediaPlayer has no media info for must report an
 * error, and a registered 500 ms clip must start and then finish.
 */
package com.ixsafen.android.sdk.capture.ui.widget

import android.app.Activity
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScalableVideoPlayerViewTest {

    @Test
    fun playsAPlayableFileToItsEndAndReportsAnUnplayableOne() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val player = ScalableVideoPlayerView(activity).also { activity.setContentView(it) }
        val events = mutableListOf<String>()
        player.setListener(object : ScalableVideoPlayerListener {
            override fun onVideoError() { events += "error" }
            override fun onVideoFinished() { events += "finished" }
            override fun onVideoPaused() { events += "paused" }
            override fun onVideoStarted() { events += "started" }
        })
        player.initPlayer("/missing.mp4")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/video.mp4"), ShadowMediaPlayer.MediaInfo(500, 0))
        player.initPlayer("/video.mp4")
        // Idling the main looper for one second runs past the clip's 500 ms length, so the shadow
        // player completes and the finished callback fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        assertEquals(listOf("error", "started", "finished"), events)
    }
}
