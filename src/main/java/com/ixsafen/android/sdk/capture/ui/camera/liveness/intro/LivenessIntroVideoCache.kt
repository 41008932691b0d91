package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import android.content.Context

class LivenessIntroVideoCache(private val context: Context)
