package com.ixsafen.android.sdk.capture.ui.userconsent

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class UserConsentPresenterTest {

    private val server = IxsafenStubServer("sdk-token")
    private val calls = mutableListOf<String>()

    @After
    fun stop() = server.close()

    private fun presenter(token: String) = UserConsentPresenter(
        UserConsentRepository(
            IxsafenApiUtil.createIxsafenApiClient(ApiV4TokenProvider(Token(token)), IxsafenConfig(server.baseUrl, token))
        ),
        object : AnalyticsInteractor {
            override fun trackUserConsent() { calls += "tracked" }
        },
        object : SchedulersProvider() {
            override val io = Schedulers.trampoline()
            override val ui = Schedulers.trampoline()
        }
    ).apply {
        attachView(object : UserConsentPresenter.View {
            override fun onShowLoading() { calls += "loading" }
            override fun onHideLoading() { calls += "hidden" }
            override fun onShowError(message: String?) { calls += "error: $message" }
            override fun onPageReady(content: String) { calls += "page: ${content.substringBefore("</h1>")}" }
        })
    }

    @Test
    fun loadsPageAndTracksConsent() {
        presenter("sdk-token").run {
            getUserConsentPage()
            trackUserConsent()
        }
        assertEquals(listOf("loading", "hidden", "page: <html><body><h1>Consent", "tracked"), calls)
    }

    @Test
    fun refusedRequestHidesLoadingAndShowsError() {
        presenter("expired-token").getUserConsentPage()
        assertEquals(listOf("loading", "hidden", "error: HTTP 401 Unauthorized"), calls)
    }
}
