package com.ixsafen.android.sdk.capture.common

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.di.DaggerSdkComponent
import com.ixsafen.android.sdk.capture.common.di.SdkComponent

/**
 * Holds the SDK's component. BaseActivity builds it from the starting activity's config at the
 * top of onCreate, so screens and restored fragments find it when they inject.
 */
internal class SdkController private constructor() {

    private var sdkComponent: SdkComponent? = null

    fun init(context: Context, ixsafenConfig: IxsafenConfig) {
        sdkComponent = DaggerSdkComponent.create(context.applicationContext, ixsafenConfig)
    }

    fun getSdkComponent(): SdkComponent =
        checkNotNull(sdkComponent) { "The SDK component is built by BaseActivity.onCreate" }

    companion object {
        private val controller = SdkController()

        @JvmStatic
        fun getInstance(): SdkController = controller
    }
}
