/*
 * Checks view binding classes: inflate ties each field to the view with that id, and bind throws
 * when a required id is absent, naming the first one it misses.
 */
package com.ixsafen.android.sdk.capture.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import androidx.appcompat.view.ContextThemeWrapper
import com.ixsafen.android.sdk.capture.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BindingsTest {

    /**
     * Wrapped in the SDK theme so theme attributes in the layouts resolve on inflation.
     */
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.IxsafenTheme)
    private val inflater = LayoutInflater.from(context)

    /**
     * Passes only on a NullPointerException with that exact message; if bind returns, fail throws
     * an AssertionError, which this catch lets through.
     */
    private fun assertMissing(id: String, bind: () -> Unit) = try {
        bind()
        fail("bound without $id")
    } catch (e: NullPointerException) {
        assertEquals("Missing required view with ID: com.ixsafen.android.sdk.capture:id/$id", e.message)
    }

    @Test
    fun documentSelectionBindsItsLayoutAndNamesFirstMissingId() {
        val binding = IxsafenFragmentDocumentSelectionBinding.inflate(inflater)
        assertSame(binding.root.findViewById(R.id.residencePermit), binding.residencePermit)
        assertEquals(context.getString(R.string.ixsafen_doc_select_title), binding.title.text.toString())

        (binding.root.getChildAt(0) as ViewGroup).removeView(binding.identityCard)
        assertMissing("identityCard") { IxsafenFragmentDocumentSelectionBinding.bind(binding.root) }
    }

    @Test
    fun loadingBindsItsLayoutAndNamesFirstMissingId() {
        val binding = IxsafenFragmentLoadingBinding.inflate(inflater)
        assertSame(binding.root.findViewById(R.id.pb), binding.pb)
        assertSame(binding.root.findViewById(R.id.tv_message), binding.tvMessage)

        // An empty layout lacks every id, so the message shows that bind looks up pb first.
        assertMissing("pb") { IxsafenFragmentLoadingBinding.bind(RelativeLayout(context)) }
    }
}
