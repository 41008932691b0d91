package com.ixsafen.android.sdk.capture.ui.userconsent

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZzDebugMiscTest {
    @Test
    fun dbg() {
        val server = IxsafenStubServer("sdk-token")
        val api = IxsafenApiUtil.createIxsafenApiClient(ApiV4TokenProvider(Token("sdk-token")), IxsafenConfig(server.baseUrl, "sdk-token"))
        val t0 = System.currentTimeMillis()
        val r = runCatching { api.userConsentPage.blockingGet() }
        println("DBG ${System.currentTimeMillis() - t0} ms: $r")
        io.reactivex.rxjava3.plugins.RxJavaPlugins.setErrorHandler { println("DBG plugin $it"); it.printStackTrace(System.out) }
        val sp = object : com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider() {
            override val io = io.reactivex.rxjava3.schedulers.Schedulers.trampoline()
            override val ui = io.reactivex.rxjava3.schedulers.Schedulers.trampoline()
        }
        println("DBG sched ${sp.io} ${sp.ui}")
        val p = UserConsentPresenter(UserConsentRepository(api), object : com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor { override fun trackUserConsent() {} }, sp)
        p.attachView(object : UserConsentPresenter.View {
            override fun onShowLoading() { println("DBG loading") }
            override fun onHideLoading() { println("DBG hidden") }
            override fun onShowError(message: String?) { println("DBG err $message") }
            override fun onPageReady(content: String) { println("DBG page") }
        })
        p.getUserConsentPage()
        println("DBG after")
        server.close()
    }
}
