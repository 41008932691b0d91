package com.ixsafen.android.sdk.capture

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * The host's settings for an SDK session, carried to the SDK's activities in their Intent.
 * [baseUrl] is the server's address and ends with "/"; [apiCertificatePinningPKHashes]
 * ("sha256/<base64>"), when given, pin its host's certificate public keys.
 */
@Parcelize
data class IxsafenConfig(
    val baseUrl: String,
    val sdkToken: String,
    val apiCertificatePinningPKHashes: List<String>? = null,
    val disableMobileSdkAnalytics: Boolean = false
) : Parcelable
