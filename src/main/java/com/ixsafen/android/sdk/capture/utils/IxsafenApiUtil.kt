/*
 * Builds an API client by passing the token provider plus the configuration's base URL and
 * certificate pinning public key hashes to the factory.
 */
package com.ixsafen.android.sdk.capture.utils

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.IxsafenAPIFactory
import com.ixsafen.api.client.token.TokenProvider
import kotlin.jvm.JvmStatic

object IxsafenApiUtil {
    /**
     * This lets Java callers use it as a static method without going through INSTANCE.
     */
    @JvmStatic
    fun createIxsafenApiClient(tokenProvider: TokenProvider, ixsafenConfig: IxsafenConfig): IxsafenAPI {
        return IxsafenAPIFactory.create(
            tokenProvider,
            ixsafenConfig.baseUrl,
            ixsafenConfig.apiCertificatePinningPKHashes
        )
    }
}
