/*
 * Points SDKConfigRepository at a server that is already closed. It checks that the fetch falls
 * back to the local default configuration, and that InitializationPresenter built on that
 * repository still completes its configuration fetch.
 */
package com.ixsafen.android.sdk.capture.internal.config

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.internal.config.locale.DefaultSdkConfigHelper
import com.ixsafen.android.sdk.capture.internal.ui.viewmodel.InitializationPresenter_Factory
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SDKConfigRepositoryTest {

    @Test
    fun unreachableServerFallsBackToLocalDefaultAndInitializationCompletes() {
        // Closing the server right after creating it leaves a base URL with nothing listening, so
        // requests cannot connect.
        val server = IxsafenStubServer("sdk-token").apply { close() }
        val remoteConfig = IxsafenRemoteConfig()
        val api = IxsafenApiUtil.createIxsafenApiClient(ApiV3TokenProvider(Token("sdk-token")), IxsafenConfig(server.baseUrl, "sdk-token"))
        val repository = SDKConfigRepository(api, remoteConfig)

        val configuration = repository.fetchSdkConfiguration().blockingGet()
        // The fallback must equal the local default built with 1 as its first argument and the
        // same remote config instance.
        assertEquals(DefaultSdkConfigHelper.defaultSDKConfiguration(1, remoteConfig), configuration)
        assertEquals("local", configuration.source)

        // Trampoline schedulers run the presenter's work on the test thread, so the subscription
        // below sees completion without waiting.
        val schedulers = object : SchedulersProvider() {
            override val io = Schedulers.trampoline()
            override val ui = Schedulers.trampoline()
        }
        InitializationPresenter_Factory.newInstance(repository, schedulers).onConfigurationFetchComplete.test().assertComplete()
    }
}
