package com.ixsafen.android.sdk.capture.utils

/**
 * ISO 3166-1 alpha-2 country codes, each with the country's name in its own language.
 */
enum class CountryCode(val nativeName: String) {
    FR("France"),
    IT("Italia"),
    ZA("South Africa")
}
