/*
 * Turns a consent acceptance into one USER_CONSENT_ACCEPTED event sent through the injected
 * AnalyticsApi.
 */
package com.ixsafen.android.sdk.capture.analytics

class SegmentInteractor(
    private val analyticsApi: AnalyticsApi,
    identityInteractor: IdentityInteractor
) : AnalyticsInteractor {
    override fun trackUserConsent() = analyticsApi.track(USER_CONSENT)

    private companion object {
        const val USER_CONSENT = "USER_CONSENT_ACCEPTED"
    }
}
