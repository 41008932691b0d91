package com.ixsafen.android.sdk.capture.internal.ui

import android.content.Intent
import android.os.Looper
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.ui.PlainHostActivity
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class InitializationFragmentTest {

    private val server = IxsafenStubServer("sdk-token")

    @After
    fun stop() = server.close()

    private fun host(): PlainHostActivity {
        val intent = Intent().putExtra(PlainHostActivity.CONFIG, IxsafenConfig(server.baseUrl, "sdk-token"))
        return Robolectric.buildActivity(PlainHostActivity::class.java, intent).setup().get()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun hostWithoutListenerIsLeftAlone() {
        val fragment = host().show(InitializationFragment.newInstance())
        var fetched = false
        fragment.initializationPresenter.onConfigurationFetchComplete.subscribe { fetched = true }
        waitFor { fetched }
        assertTrue(fragment.isResumed)
    }
}
