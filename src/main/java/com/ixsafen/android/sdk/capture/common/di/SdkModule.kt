/*
 * Builds the SDK's API clients, upload services and helpers from the one host configuration the
 * module holds. The two client factories differ only in the token provider that supplies each
 * client's Authorization header. The two upload-service factories build the same service, so the
 * client a service uses depends only on the IxsafenAPI passed in. The enterprise analytics switch
 * comes straight from the host config.
 */
package com.ixsafen.android.sdk.capture.common.di

import android.content.Context
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface
import com.ixsafen.android.sdk.capture.network.SardineNoOpExecutor
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.token.Token

/**
 * Bindings that depend on the host's [IxsafenConfig].
 */
internal class SdkModule(private val ixsafenConfig: IxsafenConfig) {

    fun provideEnterpriseConfig() = EnterpriseConfig(ixsafenConfig.disableMobileSdkAnalytics)

    fun provideIxsafenAPIV3(tokenProvider: ApiV3TokenProvider): IxsafenAPI =
        IxsafenApiUtil.createIxsafenApiClient(tokenProvider, ixsafenConfig)

    fun provideIxsafenAPIV4(tokenProvider: ApiV4TokenProvider): IxsafenAPI =
        IxsafenApiUtil.createIxsafenApiClient(tokenProvider, ixsafenConfig)

    /**
     * Failures from the returned service come out as UploadException values, and expirationHandler
     * decides when one counts as an expired token.
     */
    fun provideIxsafenApiService(
        ixsafenApi: IxsafenAPI,
        tokenProvider: IxsafenTokenProvider,
        identityInteractor: IdentityInteractor,
        expirationHandler: TokenExpirationHandler,
        sardineExecutor: SardineExecutorInterface
    ) = IxsafenApiService(ixsafenApi, tokenProvider, identityInteractor, expirationHandler, sardineExecutor)

    /**
     * The same service as [provideIxsafenApiService]; the component hands it the v4 client.
     */
    fun provideIxsafenApiServiceV4(
        ixsafenApi: IxsafenAPI,
        tokenProvider: IxsafenTokenProvider,
        identityInteractor: IdentityInteractor,
        expirationHandler: TokenExpirationHandler,
        sardineExecutor: SardineExecutorInterface
    ) = IxsafenApiService(ixsafenApi, tokenProvider, identityInteractor, expirationHandler, sardineExecutor)

    /**
     * The executor is referenced without a constructor call, so apply sets up and returns that one
     * existing instance rather than a new one, and each call runs initializeSardine on it again
     * with the latest token and context.
     */
    fun provideSardineExecutor(context: Context, token: Token): SardineExecutorInterface =
        SardineNoOpExecutor.apply { initializeSardine(token, context) }

    fun provideSchedulersProvider() = SchedulersProvider()

    fun provideTimestampProvider() = TimestampProvider()
}
