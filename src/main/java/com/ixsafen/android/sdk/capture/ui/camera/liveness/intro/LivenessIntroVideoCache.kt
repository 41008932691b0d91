/*
 * A class taking a Context, with no members or behaviour.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import android.content.Context

class LivenessIntroVideoCache(context: Context)
