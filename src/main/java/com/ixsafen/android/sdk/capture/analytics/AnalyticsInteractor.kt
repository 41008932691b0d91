/*
 * Screen-level analytics calls; the component binds SegmentInteractor to this interface.
 */
package com.ixsafen.android.sdk.capture.analytics

interface AnalyticsInteractor {
    fun trackUserConsent()
}
