/*
 * Checks that hasPermission follows the application's granted permissions and that
 * werePermissionsGranted needs a non-empty result array with every entry granted.
 */
package com.ixsafen.android.sdk.capture.common.permissions

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class RuntimePermissionsManagerTest {

    @Test
    fun `permissions count as granted only when held or when every result is granted`() {
        val app = RuntimeEnvironment.getApplication()
        val manager = RuntimePermissionsManager(app)

        // Robolectric's application holds no runtime permission until the shadow grants it, so
        // CAMERA starts out denied.
        assertFalse(manager.hasPermission(Manifest.permission.CAMERA))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        assertTrue(manager.hasPermission(Manifest.permission.CAMERA))

        assertTrue(manager.werePermissionsGranted(intArrayOf(PERMISSION_GRANTED, PERMISSION_GRANTED)))
        // A single denied entry among granted ones fails the whole request.
        assertFalse(manager.werePermissionsGranted(intArrayOf(PERMISSION_GRANTED, PERMISSION_DENIED)))
        // An interrupted request comes back with no results.
        assertFalse(manager.werePermissionsGranted(intArrayOf()))
    }
}
