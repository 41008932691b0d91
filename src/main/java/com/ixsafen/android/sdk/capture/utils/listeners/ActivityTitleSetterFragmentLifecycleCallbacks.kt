package com.ixsafen.android.sdk.capture.utils.listeners

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

/**
 * Gives the activity the toolbar's title once each new screen is shown, so accessibility services
 * announce the screen by its title. Posted, because the flow sets the toolbar title after it
 * commits the screen.
 */
internal class ActivityTitleSetterFragmentLifecycleCallbacks : FragmentManager.FragmentLifecycleCallbacks() {

    override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
        v.post {
            val activity = f.activity as? AppCompatActivity ?: return@post
            activity.supportActionBar?.title?.let { activity.title = it }
        }
    }
}
