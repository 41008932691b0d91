/*
 * Wraps the AndroidX permission helpers to check one runtime permission against the held context,
 * ask an activity to request several at once, and read the grant results that come back.
 */
package com.ixsafen.android.sdk.capture.common.permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class RuntimePermissionsManager(private val context: Context) {

    fun hasPermission(permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /**
     * The results come back later through the activity's onRequestPermissionsResult under
     * requestCode, and werePermissionsGranted reads them.
     */
    fun requestPermissions(activity: Activity, permissions: Array<String>, requestCode: Int) =
        ActivityCompat.requestPermissions(activity, permissions, requestCode)

    /**
     * An empty result means the request was interrupted, which counts as denied.
     */
    fun werePermissionsGranted(grantResults: IntArray): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }
}
