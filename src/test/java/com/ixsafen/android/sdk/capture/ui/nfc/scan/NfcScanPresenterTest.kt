package com.ixsafen.android.sdk.capture.ui.nfc.scan

import android.os.Looper
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class NfcScanPresenterTest {

    private val scheduler = TestScheduler()
    private val calls = mutableListOf<String>()
    private val view = object : NfcScanPresenter.NfcScanView {
        override fun startNfcForegroundService() { calls += "start" }
        override fun stopNfcForegroundService() { calls += "stop" }
        override fun showNfcScanReadyDialog() { calls += "ready" }
        override fun showNfcScanningDialog() { calls += "scanning" }
        override fun showNfcScannedDialog() { calls += "scanned" }
        override fun hideNfcSuccessDialog(nfcData: NfcPassportExtraction) { calls += "success:${nfcData.dataGroups.keys}" }
        override fun onNfcScanTimeout() { calls += "timeout" }
    }
    /**
     * With a key present, the scan click starts the foreground service; the last test passes null
     * and expects no start.
     */
    private val key = PassportBACKey("L898902C3", "740812", "120415")

    private fun advance(ms: Long) {
        scheduler.advanceTimeBy(ms, TimeUnit.MILLISECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun scanTimesOutAfterTenSecondsWithoutTag() {
        val presenter = NfcScanPresenter(view, key, scheduler)
        presenter.onNfcScanClicked()
        // A null read adds no call and leaves the timer running.
        presenter.onNfcTagRead(null)
        // 9999 ms is one millisecond short, and the next single millisecond brings stop and
        // timeout.
        advance(9999)
        assertEquals(listOf("ready", "start"), calls)
        advance(1)
        assertEquals(listOf("ready", "start", "stop", "timeout"), calls)
    }

    @Test
    fun readTagCancelsTimeoutAndReportsAfterTwoSeconds() {
        val presenter = NfcScanPresenter(view, key, scheduler)
        presenter.onNfcScanClicked()
        advance(5000)
        // The tag is read 5000 ms into the scan. The 20000 ms advance later passes the original
        // 10-second mark with no timeout, so the read cancelled it.
        presenter.onNfcTagRead(NfcPassportExtraction(mapOf(1 to byteArrayOf(0x61))))
        advance(1999)
        assertEquals(listOf("ready", "start", "scanned"), calls)
        advance(20000)
        // Success logs the data group keys, here the single key 1.
        assertEquals(listOf("ready", "start", "scanned", "success:[1]"), calls)
    }

    @Test
    fun noServiceWithoutKeyAndDismissStopsTimer() {
        val presenter = NfcScanPresenter(view, null, scheduler)
        presenter.onNfcScanClicked()
        // Dismissing right after the click stops the timer, so 20 seconds later only the ready
        // dialog was ever shown.
        presenter.nfcScanDialogDismissed()
        advance(20000)
        assertEquals(listOf("ready"), calls)
    }
}
