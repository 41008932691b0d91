package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController

/**
 * Stands for the embedding app's activity: SDK theme, fragments in android.R.id.content. Given an
 * [IxsafenConfig] extra it starts the SDK the way the SDK's own activities do.
 */
open class PlainHostActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(R.style.IxsafenTheme)
        intent.getParcelableExtra<IxsafenConfig>(CONFIG)?.let { SdkController.getInstance().init(this, it) }
        super.onCreate(savedInstanceState)
    }

    fun <F : Fragment> show(fragment: F): F = fragment.also {
        supportFragmentManager.beginTransaction().add(android.R.id.content, it).commitNow()
    }

    companion object {
        const val CONFIG = "config"
    }
}

/** A host that records what the SDK's pages ask of it. */
class TestHostActivity : PlainHostActivity(), NextActionListener {
    val calls = mutableListOf<String>()
    override fun onNext() { calls += "onNext" }
    override fun onNfcScanClicked() { calls += "onNfcScanClicked" }
    override fun onSkipNfcScanClicked() { calls += "onSkipNfcScanClicked" }
}
