package com.ixsafen.android.sdk.capture.common.di.network

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory

internal object NetworkModule {

    /**
     * The server of the running SDK session (IxsafenConfig.baseUrl), set when its component is built.
     */
    lateinit var baseUrl: String

    fun provideRetrofit(): Retrofit = Retrofit.Builder()
        .baseUrl(baseUrl)
        .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
        .build()

    fun provideLivenessIntroVideoAPI(retrofit: Retrofit): LivenessIntroVideoAPI =
        retrofit.create(LivenessIntroVideoAPI::class.java)
}
