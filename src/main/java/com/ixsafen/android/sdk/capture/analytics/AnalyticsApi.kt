package com.ixsafen.android.sdk.capture.analytics

/**
 * Where analytics events go; SdkIxsafenProductionModule picks the implementation.
 */
interface AnalyticsApi {
    fun track(event: String)
}
