package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import android.os.Looper
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import org.robolectric.Shadows.shadowOf

/**
 * Stands for an activity of the SDK hosting a page: SDK theme, fragments in android.R.id.content.
 * BaseActivity builds the SDK's component from the [IxsafenConfig] extra (a placeholder without one).
 */
class PlainHostActivity : BaseActivity() {
    override fun getIxsafenConfig(): IxsafenConfig =
        intent.getParcelableExtra(CONFIG) ?: IxsafenConfig("http://localhost/", "no-token")

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.IxsafenTheme)
        super.onCreate(savedInstanceState)
    }

    fun <F : Fragment> show(fragment: F): F = fragment.also {
        supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    companion object {
        const val CONFIG = "config"
    }
}


/** Runs the main looper until [done] holds, for work that a server answers on another thread. */
fun waitFor(done: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!done()) {
        check(System.currentTimeMillis() < end) { "timed out" }
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
