package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R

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

