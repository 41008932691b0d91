package com.ixsafen.android.sdk.capture.analytics

/**
 * Used when the enterprise config turns the SDK's own analytics off: events are dropped.
 */
class EnterpriseAnalytics : AnalyticsApi {
    override fun track(event: String) = Unit
}
