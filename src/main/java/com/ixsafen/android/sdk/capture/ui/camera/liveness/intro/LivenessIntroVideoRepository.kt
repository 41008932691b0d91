package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import io.reactivex.rxjava3.core.Single

class LivenessIntroVideoRepository(private val livenessIntroVideoAPI: LivenessIntroVideoAPI) {
    /** The intro video's bytes (an MP4 file). */
    fun getIntroVideo(): Single<ByteArray> = livenessIntroVideoAPI.getIntroVideo().map { it.use { body -> body.bytes() } }
}
