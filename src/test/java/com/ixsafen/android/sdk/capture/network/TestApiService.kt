/*
 * Assembles an IxsafenApiService from an IxsafenConfig, so each test can send uploads to its own
 * server with its own token.
 */
package com.ixsafen.android.sdk.capture.network

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.token.Token

/** The upload service as SdkModule builds it, on the v4 client for [config]. */
fun apiService(config: IxsafenConfig): IxsafenApiService {
    // One Token feeds the client's v4 provider and both providers inside IxsafenTokenProvider, so
    // every request path carries the same token string.
    val token = Token(config.sdkToken)
    return IxsafenApiService(
        IxsafenApiUtil.createIxsafenApiClient(ApiV4TokenProvider(token), config),
        IxsafenTokenProvider(token, ApiV3TokenProvider(token), ApiV4TokenProvider(token)),
        IdentityInteractor(),
        TokenExpirationHandler(),
        SardineNoOpExecutor
    )
}
