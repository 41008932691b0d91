/*
 * Puts and gets the SDK config and the step bundle as parcelable intent extras under private keys,
 * so writers and readers must both go through this object. Both getters assert non-null and throw
 * when the extra is missing. The put methods return the same intent, so calls can be chained.
 */
package com.ixsafen.android.sdk.capture.ui.camera.util

import android.content.Intent
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle

/**
 * Carries the SDK's settings and the capture step's data to the SDK's activities.
 */
@Suppress("DEPRECATION")
internal object IntentHelper {
    private const val KEY_IXSAFEN_CONFIG = "ixsafen_config"
    private const val KEY_CAPTURE_STEP_DATA_BUNDLE = "capture_step_data_bundle"

    fun putIxsafenConfig(intent: Intent, ixsafenConfig: IxsafenConfig): Intent =
        intent.putExtra(KEY_IXSAFEN_CONFIG, ixsafenConfig)

    fun getIxsafenConfig(intent: Intent): IxsafenConfig = intent.getParcelableExtra(KEY_IXSAFEN_CONFIG)!!

    fun putCaptureStepDataBundle(intent: Intent, captureStepDataBundle: CaptureStepDataBundle): Intent =
        intent.putExtra(KEY_CAPTURE_STEP_DATA_BUNDLE, captureStepDataBundle)

    fun getCaptureStepDataBundle(intent: Intent): CaptureStepDataBundle =
        intent.getParcelableExtra(KEY_CAPTURE_STEP_DATA_BUNDLE)!!
}
