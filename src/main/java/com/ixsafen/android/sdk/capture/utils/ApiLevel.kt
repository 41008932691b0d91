/*
 * True when the device's Android API level is at least apiLevel.
 */
package com.ixsafen.android.sdk.capture.utils

import android.os.Build

fun apilevelAtLeast(apiLevel: Int): Boolean = Build.VERSION.SDK_INT >= apiLevel
