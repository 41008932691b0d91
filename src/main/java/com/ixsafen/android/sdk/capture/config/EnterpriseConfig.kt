package com.ixsafen.android.sdk.capture.config

/**
 * The enterprise features the host turned on; [disableMobileSdkAnalytics] keeps events away from
 * the analytics service.
 */
class EnterpriseConfig(val disableMobileSdkAnalytics: Boolean)
