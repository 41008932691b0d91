/*
 * A Retrofit endpoint that fetches the liveness intro video; the raw body comes back unparsed.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro

import io.reactivex.rxjava3.core.Single
import okhttp3.ResponseBody
import retrofit2.http.GET

interface LivenessIntroVideoAPI {
    @GET("v3/liveness_intro_video")
    fun getIntroVideo(): Single<ResponseBody>
}
