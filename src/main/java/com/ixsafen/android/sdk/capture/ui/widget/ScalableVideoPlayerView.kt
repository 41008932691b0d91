package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.graphics.Matrix
import android.graphics.SurfaceTexture
import android.media.MediaPlayer
import android.util.AttributeSet
import android.view.Surface
import android.view.TextureView
import kotlin.math.min

/**
 * Plays a video file on a TextureView, scaled to fit the view and kept centred, optionally mirrored.
 */
class ScalableVideoPlayerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextureView(context, attrs, defStyleAttr), TextureView.SurfaceTextureListener {

    private var mediaPlayer: MediaPlayer? = null
    private var listener: ScalableVideoPlayerListener? = null
    private var surface: Surface? = null
    private var isPlaying = false
    private var mirrorVideo = false
    private var videoWidth = 0
    private var videoHeight = 0

    init {
        surfaceTextureListener = this
    }

    fun setListener(listener: ScalableVideoPlayerListener?) {
        this.listener = listener
    }

    /**
     * Plays the video at [path] from its start, replacing any earlier player. The picture shows once
     * the view's surface exists; a file that can't be opened or played is reported as an error.
     */
    fun initPlayer(path: String) {
        releasePlayer()
        val player = MediaPlayer().also { mediaPlayer = it }
        player.setOnVideoSizeChangedListener { _, width, height ->
            videoWidth = width
            videoHeight = height
            updateTransform()
        }
        player.setOnPreparedListener {
            it.start()
            isPlaying = true
            listener?.onVideoStarted()
        }
        player.setOnCompletionListener {
            isPlaying = false
            listener?.onVideoFinished()
        }
        player.setOnErrorListener { _, _, _ ->
            isPlaying = false
            listener?.onVideoError()
            true
        }
        try {
            player.setDataSource(path)
            surface?.let(player::setSurface)
            player.prepareAsync()
        } catch (e: Exception) {
            releasePlayer()
            listener?.onVideoError()
        }
    }

    fun setMirrorVideo(mirror: Boolean) {
        mirrorVideo = mirror
        updateTransform()
    }

    /** Stops playback and frees the player; initPlayer starts it again. */
    fun stop() {
        if (isPlaying) {
            mediaPlayer?.stop()
            listener?.onVideoPaused()
        }
        releasePlayer()
    }

    fun release() {
        releasePlayer()
        listener = null
        surface?.release()
        surface = null
    }

    private fun releasePlayer() {
        isPlaying = false
        mediaPlayer?.release()
        mediaPlayer = null
    }

    /**
     * A TextureView stretches the video over the whole view; this scales it back to its own aspect
     * ratio (fit centre) and flips it horizontally when mirrored.
     */
    private fun updateTransform() {
        if (width == 0 || height == 0) return
        var scaleX = 1f
        var scaleY = 1f
        if (videoWidth > 0 && videoHeight > 0) {
            val scale = min(width / videoWidth.toFloat(), height / videoHeight.toFloat())
            scaleX = scale * videoWidth / width
            scaleY = scale * videoHeight / height
        }
        if (mirrorVideo) scaleX = -scaleX
        setTransform(Matrix().apply { setScale(scaleX, scaleY, width / 2f, height / 2f) })
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateTransform()
    }

    override fun onSurfaceTextureAvailable(texture: SurfaceTexture, width: Int, height: Int) {
        surface = Surface(texture).also { mediaPlayer?.setSurface(it) }
    }

    override fun onSurfaceTextureSizeChanged(texture: SurfaceTexture, width: Int, height: Int) {
        updateTransform()
    }

    override fun onSurfaceTextureDestroyed(texture: SurfaceTexture): Boolean {
        mediaPlayer?.setSurface(null)
        surface?.release()
        surface = null
        return true
    }

    override fun onSurfaceTextureUpdated(texture: SurfaceTexture) = Unit
}
