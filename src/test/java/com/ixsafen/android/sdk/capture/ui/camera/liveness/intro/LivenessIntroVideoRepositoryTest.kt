/*
 * Serves a fixed byte array as the intro video from the stub server and checks that
 * LivenessIntroVideoRepository returns it unchanged. The API is built through NetworkModule's
 * generated factories, as dependency injection would build it.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule
import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule_ProvideLivenessIntroVideoAPIFactory
import com.ixsafen.android.sdk.capture.common.di.network.NetworkModule_ProvideRetrofitFactory
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.Assert.assertArrayEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LivenessIntroVideoRepositoryTest {

    @Test
    fun introVideoComesFromTheServer() {
        val video = byteArrayOf(0, 0, 0, 0x18, 0x66, 0x74, 0x79, 0x70)
        IxsafenStubServer("sdk-token", introVideo = video).use { server ->
            NetworkModule.baseUrl = server.baseUrl
            val api = NetworkModule_ProvideLivenessIntroVideoAPIFactory.create(NetworkModule_ProvideRetrofitFactory.create()).get()
            assertArrayEquals(video, LivenessIntroVideoRepository(api).getIntroVideo().blockingGet())
        }
    }
}
