/*
 * Use case built from a TelephonyManager; it declares no members.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import android.telephony.TelephonyManager

class GetCurrentCountryCodeUseCase(telephonyManager: TelephonyManager)
