/*
 * Gets the SDK configuration from the API and replaces any fetch error with a configuration built
 * on the device.
 */
package com.ixsafen.android.sdk.capture.internal.config

import com.ixsafen.android.sdk.capture.internal.config.locale.DefaultSdkConfigHelper
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.data.SdkConfiguration
import io.reactivex.rxjava3.core.Single

class SDKConfigRepository(
    private val ixsafenApi: IxsafenAPI,
    private val ixsafenRemoteConfig: IxsafenRemoteConfig
) {
    /**
     * The server's configuration; when it can't be fetched, the local default. Never fails.
     */
    fun fetchSdkConfiguration(): Single<SdkConfiguration> =
        ixsafenApi.sdkConfiguration.onErrorReturn {
            // The fallback is built from the local remote-config values, with a document retry
            // count of 1.
            DefaultSdkConfigHelper.defaultSDKConfiguration(DOCUMENT_MAX_RETRY_COUNT, ixsafenRemoteConfig)
        }

    private companion object {
        const val DOCUMENT_MAX_RETRY_COUNT = 1
    }
}
