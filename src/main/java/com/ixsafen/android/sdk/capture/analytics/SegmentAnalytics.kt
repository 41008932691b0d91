/*
 * Passes each event name straight to the wrapped Analytics object's track method.
 */
package com.ixsafen.android.sdk.capture.analytics

import com.ixsafen.segment.analytics.Analytics

class SegmentAnalytics(private val analytics: Analytics) : AnalyticsApi {
    override fun track(event: String) = analytics.track(event)
}
