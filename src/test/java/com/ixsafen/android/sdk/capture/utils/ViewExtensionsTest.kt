package com.ixsafen.android.sdk.capture.utils

import android.app.Activity
import android.os.Looper
import android.view.View
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ViewExtensionsTest {

    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    private val view = View(activity).also { activity.setContentView(it) }

    private fun fadeOut() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

    @Test
    fun visibilityChangesTakeEffectAtOnceOrAfterTheFade() {
        view.toGone(animated = false)
        assertEquals(View.GONE, view.visibility)

        view.toVisible()
        assertEquals(View.VISIBLE, view.visibility)
        fadeOut()
        assertEquals(1f, view.alpha, 0f)

        view.toInvisible()
        assertEquals(View.VISIBLE, view.visibility)
        fadeOut()
        assertEquals(View.INVISIBLE, view.visibility)
        assertEquals(1f, view.alpha, 0f)
    }

    @Test
    fun showingDuringAFadeOutKeepsTheViewVisible() {
        view.toGone()
        view.toVisible()
        fadeOut()
        assertEquals(View.VISIBLE, view.visibility)
        assertEquals(1f, view.alpha, 0f)
    }
}
