/*
 * Shows error dialogs from a plain host activity and reads the title, message and positive button
 * text of the newest dialog. With no arguments the network error strings and OK appear. Given
 * arguments replace the title and message.
 */
package com.ixsafen.android.sdk.capture.utils

import android.content.DialogInterface
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.PlainHostActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class AlertDialogUtilTest {

    private val host = Robolectric.buildActivity(PlainHostActivity::class.java).setup().get()

    private fun shown() = ShadowDialog.getLatestDialog() as AlertDialog

    /**
     * The title id comes from AppCompat's alert layout, and a view that is missing fails at !!
     * rather than giving null text.
     */
    private fun AlertDialog.texts() = listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message)
        .map { findViewById<TextView>(it)!!.text.toString() } + getButton(DialogInterface.BUTTON_POSITIVE).text.toString()

    @Test
    fun showsNetworkErrorByDefaultAndGivenTextsOtherwise() {
        host.showErrorDialog()
        val dialog = shown()
        assertEquals(
            listOf(R.string.ixsafen_generic_error_network_title, R.string.ixsafen_generic_error_network_detail, R.string.ixsafen_ok)
                .map(host::getString),
            dialog.texts()
        )
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Idling the main looper lets the dismissal that the button click queued run before
        // isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)

        // The detail is passed first and the title second, as the expected list shows.
        host.showErrorDialog("Detail", "Title")
        assertEquals(listOf("Title", "Detail", host.getString(R.string.ixsafen_ok)), shown().texts())
    }
}
