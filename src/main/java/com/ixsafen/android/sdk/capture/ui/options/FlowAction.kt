/*
 * Lists the flow actions; reading an NFC chip is the only one.
 */
package com.ixsafen.android.sdk.capture.ui.options

enum class FlowAction {
    SCAN_NFC
}
