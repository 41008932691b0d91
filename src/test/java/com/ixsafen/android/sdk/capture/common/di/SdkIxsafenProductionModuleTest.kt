/*
 * Checks that provideAnalyticsApi returns the implementation the enterprise config selects and
 * invokes only that provider.
 */
package com.ixsafen.android.sdk.capture.common.di

import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig
import javax.inject.Provider
import com.ixsafen.segment.analytics.Analytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class SdkIxsafenProductionModuleTest {

    @Test
    fun `analytics api is the one the enterprise config picks and the other is never built`() {
        // Each provider appends its name when invoked, so the list shows which ones ran and how
        // many times.
        val built = mutableListOf<String>()
        val enterprise = Provider { built += "enterprise"; EnterpriseAnalytics() }
        val segment = Provider { built += "segment"; SegmentAnalytics(Analytics()) }

        // With true, the enterprise implementation is chosen and only its provider runs.
        val disabled = SdkIxsafenProductionModule.provideAnalyticsApi(enterprise, segment, EnterpriseConfig(true))
        assertTrue(disabled is EnterpriseAnalytics)
        assertEquals(listOf("enterprise"), built)

        // Cleared so the second case is judged on its own calls.
        built.clear()
        val enabled = SdkIxsafenProductionModule.provideAnalyticsApi(enterprise, segment, EnterpriseConfig(false))
        assertTrue(enabled is SegmentAnalytics)
        assertEquals(listOf("segment"), built)
    }
}
