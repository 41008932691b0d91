/*
 * Manages the timing of an NFC chip read. A click shows the ready dialog, may start the foreground
 * service and arms a 10-second timeout. A non-null read cancels that timeout, shows the scanned
 * dialog and, after 2 seconds, passes the data to hideNfcSuccessDialog. Timers count on the given
 * scheduler, deliver on the Android main thread and share one CompositeDisposable that
 * stopOngoingTimer empties and replaces.
 */
package com.ixsafen.android.sdk.capture.ui.nfc.scan

import android.util.Log
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * The scheduler only decides where the timers count time; their callbacks are always delivered on
 * the main thread.
 */
internal class NfcScanPresenter(
    private val nfcScanView: NfcScanView,
    private val passportBACKey: PassportBACKey?,
    private val scheduler: Scheduler = Schedulers.io()
) {
    /**
     * This is a var because stopOngoingTimer swaps in a new instance after clearing it.
     */
    private var compositeDisposable = CompositeDisposable()

    /**
     * This runs on the main thread once 10000 ms pass without a successful read. It stops the
     * service before telling the view.
     */
    private fun nfcScanTimeoutExpired() {
        nfcScanView.stopNfcForegroundService()
        nfcScanView.onNfcScanTimeout()
    }

    private fun startNfcScanSuccessTimeout(nfcData: NfcPassportExtraction) {
        compositeDisposable += Observable
            .timer(NFC_SCAN_SUCCESS_TIMEOUT, TimeUnit.MILLISECONDS, scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { nfcScanView.hideNfcSuccessDialog(nfcData) },
                { e -> Log.e(TAG, "Error on startOverlayDisplayTimer: ${e.message}") }
            )
    }

    private fun startNfcScanTimeout() {
        compositeDisposable += Observable
            .timer(NFC_TIMEOUT, TimeUnit.MILLISECONDS, scheduler)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { nfcScanTimeoutExpired() },
                { e -> Log.e(TAG, "Error on startOverlayDisplayTimer: ${e.message}") }
            )
    }

    fun nfcScanDialogDismissed() {
        stopOngoingTimer()
    }

    fun onNfcScanClicked() {
        nfcScanView.showNfcScanReadyDialog()
        // The service starts only when a BAC key was supplied, but the timeout is armed either
        // way.
        if (passportBACKey != null) nfcScanView.startNfcForegroundService()
        startNfcScanTimeout()
    }

    fun onNfcTagRead(readNfcTag: NfcPassportExtraction?) {
        // A null read is ignored, so any running timeout keeps counting.
        if (readNfcTag != null) {
            // Cancelling first keeps the scan timeout from firing while the success dialog is
            // shown.
            stopOngoingTimer()
            nfcScanView.showNfcScannedDialog()
            startNfcScanSuccessTimeout(readNfcTag)
        }
    }

    fun stopOngoingTimer() {
        // Clearing disposes every pending timer, so neither the timeout nor the success callback
        // can fire afterwards.
        compositeDisposable.clear()
        compositeDisposable = CompositeDisposable()
    }

    interface NfcScanView {
        fun startNfcForegroundService()
        fun stopNfcForegroundService()

        fun showNfcScanReadyDialog()
        fun showNfcScanningDialog()
        fun showNfcScannedDialog()

        // User feedback
        fun hideNfcSuccessDialog(nfcData: NfcPassportExtraction)
        fun onNfcScanTimeout()
    }

    companion object {
        private const val TAG = "NfcScanPresenter"
        /**
         * This is the delay, in milliseconds, between showing the scanned dialog and calling
         * hideNfcSuccessDialog.
         */
        private const val NFC_SCAN_SUCCESS_TIMEOUT = 2000L
        /**
         * This is the time, in milliseconds, allowed for a tag read after the scan click.
         */
        private const val NFC_TIMEOUT = 10000L
    }
}
