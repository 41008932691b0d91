/*
 * Drives IxsafenActivity for a passport against IxsafenStubServer. One journey goes through
 * configuration, consent and the NFC page to a scan timeout and a skip. Another hits a network
 * error on the consent page and navigates up. The third checks the result built from read data
 * groups. Dialog texts are read from their title and message views, and NFC timing runs on a
 * TestScheduler installed partway through the test.
 */
package com.ixsafen.android.sdk.capture.ui

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.nfc.NfcAdapter
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentFragment
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowNfcAdapter
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class IxsafenActivityTest {

    private val server = IxsafenStubServer("sdk-token")

    /**
     * Resetting RxJavaPlugins removes the IO scheduler handler that the first test installs;
     * otherwise it would hold later tests' IO work until triggered.
     */
    @After
    fun stop() {
        server.close()
        RxJavaPlugins.reset()
    }

    private fun start() = Robolectric.buildActivity(
        IxsafenActivity::class.java,
        IxsafenActivity.createIntent(
            RuntimeEnvironment.getApplication(), IxsafenConfig(server.baseUrl, "sdk-token"), DocumentType.PASSPORT,
            "L898902C3", "740812", "120415"
        )
    ).setup()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * Returns null unless the latest dialog is an AlertDialog that is still showing, so a
     * dismissed dialog is never read.
     */
    private fun shownDialog() = (ShadowDialog.getLatestDialog() as? AlertDialog)?.takeIf { it.isShowing }

    private fun AlertDialog.texts() =
        listOf(androidx.appcompat.R.id.alertTitle, android.R.id.message).map { findViewById<TextView>(it)?.text?.toString() }

    @Test
    fun goesThroughConfigurationConsentAndNfcPageThenSkips() {
        // NFC is reported as present before the activity starts, which the NFC page asserted below
        // relies on.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true)
        val controller = start()
        val activity = controller.get()
        // The consent text comes from the server on another thread, hence waitFor rather than
        // idle.
        waitFor { activity.findViewById<TextView>(R.id.consentText)?.text?.startsWith("Consent") == true }
        activity.findViewById<TextView>(R.id.acceptButton).performClick()
        idle()
        assertTrue(ShadowLog.getLogsForTag("Analytics").any { it.msg == "USER_CONSENT_ACCEPTED" })
        assertEquals(
            activity.getString(R.string.ixsafen_nfc_select_title_passport),
            activity.findViewById<TextView>(R.id.title).text.toString()
        )

        // The TestScheduler is installed only after consent, so the earlier fetches ran on real IO
        // threads; from here on, the scan's IO work and its timeout move only when the test
        // triggers them.
        val scheduler = TestScheduler()
        RxJavaPlugins.setIoSchedulerHandler { scheduler }
        activity.findViewById<TextView>(R.id.primaryAction).performClick()
        assertEquals(activity.getString(R.string.ixsafen_nfc_scan_ready), shownDialog()!!.texts()[1])
        val adapter = shadowOf(NfcAdapter.getDefaultAdapter(activity))
        // Starting the scan leaves this activity recorded as the adapter's enabled activity.
        assertSame(activity, adapter.enabledActivity)

        // A tag that is no chip reads as null, which leaves the timeout running.
        controller.newIntent(Intent().putExtra(NfcAdapter.EXTRA_TAG, ShadowNfcAdapter.createMockTag()))
        // triggerActions runs the IO work queued by the new intent without moving the clock, so
        // the timeout has not fired yet.
        scheduler.triggerActions()
        idle()
        assertEquals(activity.getString(R.string.ixsafen_nfc_scan_scanning), shownDialog()!!.texts()[1])
        // Ten virtual seconds pass the timeout, which disables the adapter and replaces the dialog
        // texts with the timeout ones.
        scheduler.advanceTimeBy(10, TimeUnit.SECONDS)
        idle()
        assertSame(activity, adapter.disabledActivity)
        assertEquals(
            listOf(R.string.ixsafen_nfc_scan_timeout_title, R.string.ixsafen_nfc_scan_timeout_detail).map(activity::getString),
            shownDialog()!!.texts()
        )

        // Skipping from the timeout dialog finishes with RESULT_OK and no data, unlike navigating
        // up in the next test, which cancels.
        activity.findViewById<TextView>(R.id.secondaryAction).performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals(null, shadowOf(activity).resultIntent)
    }

    @Test
    fun consentPageShowsErrorWithServerDownAndUpCancels() {
        // The server is closed before start, so the first request already fails.
        server.close()
        val activity = start().get()
        waitFor { shownDialog()?.texts()?.get(0) == activity.getString(R.string.ixsafen_generic_error_network_title) }
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is UserConsentFragment)
        assertFalse(shownDialog()!!.texts()[1].isNullOrEmpty())

        activity.onSupportNavigateUp()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
    }

    @Test
    fun readChipEndsWithItsDataGroups() {
        val activity = start().get()
        // Each group's bytes come back under EXTRA_DATA_GROUP with the group number appended; for
        // example, group 2 is under EXTRA_DATA_GROUP + "2".
        activity.hideNfcSuccessDialog(NfcPassportExtraction(mapOf(1 to byteArrayOf(0x61), 2 to byteArrayOf(0x75))))
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        val data = shadowOf(activity).resultIntent
        assertArrayEquals(byteArrayOf(0x61), data.getByteArrayExtra(IxsafenActivity.EXTRA_DATA_GROUP + 1))
        assertArrayEquals(byteArrayOf(0x75), data.getByteArrayExtra(IxsafenActivity.EXTRA_DATA_GROUP + 2))
    }
}
