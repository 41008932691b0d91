/*
 * Checks that the fragment registers one listener on its capture view along with the view and
 * takes it off when the fragment is removed.
 */
package com.ixsafen.android.sdk.capture.component.active.video.capture

import com.ixsafen.active.video.capture.IxsafenActiveVideoCaptureView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.PlainHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ActiveVideoCaptureFragmentTest {

    @Test
    fun listenerAddedWithViewIsRemovedWithIt() {
        val host = Robolectric.buildActivity(PlainHostActivity::class.java).setup().get()
        val fragment = host.show(ActiveVideoCaptureFragment())
        val captureView = fragment.requireView()
            .findViewById<IxsafenActiveVideoCaptureView>(R.id.activeVideoCaptureView)
        // Exactly one, so a second registration of the listener would fail here.
        assertEquals(1, captureView.listeners.size)

        // commitNow removes the fragment before returning, so its view teardown has run by the
        // check.
        host.supportFragmentManager.beginTransaction().remove(fragment).commitNow()
        assertTrue(captureView.listeners.isEmpty())
    }
}
