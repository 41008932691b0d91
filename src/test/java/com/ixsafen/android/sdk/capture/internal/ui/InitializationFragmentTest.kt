/*
 * Shows InitializationFragment in a host activity that implements no listener, with the config
 * pointing at a running IxsafenStubServer, and checks that the fragment is still resumed after its
 * presenter reports the configuration fetch.
 */
package com.ixsafen.android.sdk.capture.internal.ui

import android.content.Intent
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.PlainHostActivity
import com.ixsafen.android.sdk.capture.ui.waitFor
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InitializationFragmentTest {

    /**
     * JUnit creates a new instance for each test, so each test gets its own server, which stop()
     * closes.
     */
    private val server = IxsafenStubServer("sdk-token")

    @After
    fun stop() = server.close()

    private fun host(): PlainHostActivity {
        val intent = Intent().putExtra(PlainHostActivity.CONFIG, IxsafenConfig(server.baseUrl, "sdk-token"))
        return Robolectric.buildActivity(PlainHostActivity::class.java, intent).setup().get()
    }

    @Test
    fun hostWithoutListenerIsLeftAlone() {
        val fragment = host().show(InitializationFragment.newInstance())
        var fetched = false
        fragment.initializationPresenter.onConfigurationFetchComplete.subscribe { fetched = true }
        // The fetch is answered on another thread, so waitFor pumps the main looper until the
        // subscriber has run.
        waitFor { fetched }
        assertTrue(fragment.isResumed)
    }
}
