/*
 * Moves through its pages by checking which fragment fills the container whenever a page calls
 * onNext. Each scan request on the NFC page gets a fresh scan presenter. While a scan runs, the
 * activity holds NFC foreground dispatch, so a tapped tag comes back to this same instance as a
 * new intent. The chip is then read on the io scheduler, and the result is passed to the presenter
 * on the ui scheduler. One dialog at a time shows scan progress.
 */
package com.ixsafen.android.sdk.capture.ui

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.internal.nfc.data.NfcPassportExtraction
import com.ixsafen.android.sdk.capture.internal.nfc.data.PassportBACKey
import com.ixsafen.android.sdk.capture.internal.ui.InitializationFragment
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import com.ixsafen.android.sdk.capture.ui.camera.util.IntentHelper
import com.ixsafen.android.sdk.capture.ui.nfc.NfcSelectFragment
import com.ixsafen.android.sdk.capture.ui.nfc.scan.NfcScanPresenter
import com.ixsafen.android.sdk.capture.ui.nfc.step.NfcScanStep
import com.ixsafen.android.sdk.capture.ui.options.NfcScanOptions
import com.ixsafen.android.sdk.capture.ui.userconsent.UserConsentFragment
import com.ixsafen.android.sdk.capture.utils.plusAssign
import com.ixsafen.android.sdk.capture.utils.showErrorDialog
import io.reactivex.rxjava3.core.Maybe
import io.reactivex.rxjava3.disposables.CompositeDisposable

/**
 * The SDK's host for its start-up pages: the configuration fetch, the consent page and the NFC
 * choice, then the chip scan. It ends with RESULT_OK (the chip's data groups under
 * [EXTRA_DATA_GROUP] + number when read, none when skipped) or RESULT_CANCELED.
 */
@InternalIxsafenApi
class IxsafenActivity : BaseActivity(), NextActionListener, NfcScanPresenter.NfcScanView {

    companion object {
        /**
         * Callers read each data group from the result intent under this prefix with the group's
         * number appended.
         */
        const val EXTRA_DATA_GROUP = "nfc_data_group_"
        private const val KEY_DOCUMENT_TYPE = "document_type"
        private const val KEY_DOCUMENT_NUMBER = "document_number"
        private const val KEY_DATE_OF_BIRTH = "date_of_birth"
        private const val KEY_DATE_OF_EXPIRY = "date_of_expiry"

        /**
         * The chip's access key is the MRZ's document number and dates (YYMMDD); without all
         * three the chip is not read.
         */
        fun createIntent(
            context: Context,
            ixsafenConfig: IxsafenConfig,
            documentType: DocumentType,
            documentNumber: String? = null,
            dateOfBirth: String? = null,
            dateOfExpiry: String? = null
        ): Intent = IntentHelper.putIxsafenConfig(Intent(context, IxsafenActivity::class.java), ixsafenConfig)
            .putExtra(KEY_DOCUMENT_TYPE, documentType)
            .putExtra(KEY_DOCUMENT_NUMBER, documentNumber)
            .putExtra(KEY_DATE_OF_BIRTH, dateOfBirth)
            .putExtra(KEY_DATE_OF_EXPIRY, dateOfExpiry)
    }

    /**
     * The property is lazy, so the component is first read after BaseActivity.onCreate has
     * initialised the SdkController, not when the activity object is built.
     */
    private val nfcInteractor by lazy { SdkController.getInstance().getSdkComponent().nfcInteractor() }
    private val schedulersProvider = SchedulersProvider()
    private val disposable = CompositeDisposable()
    private var nfcScanPresenter: NfcScanPresenter? = null
    private var nfcDialog: AlertDialog? = null

    /**
     * The chip's key, as the options of the NFC scan step built from the intent; null unless the
     * intent holds all three values.
     */
    private val passportBACKey by lazy {
        val (number, birth, expiry) = listOf(KEY_DOCUMENT_NUMBER, KEY_DATE_OF_BIRTH, KEY_DATE_OF_EXPIRY).map(intent::getStringExtra)
        // The cast needs getOptions to return NfcScanOptions; any other type throws
        // ClassCastException the first time the key is read.
        if (number == null || birth == null || expiry == null) null
        else (NfcScanStep(PassportBACKey(number, birth, expiry), null).getOptions() as NfcScanOptions).passportBACKey
    }

    /**
     * The config is read back from the extras that createIntent stored, and BaseActivity needs it
     * to build the SDK component before super.onCreate.
     */
    override fun getIxsafenConfig(): IxsafenConfig = IntentHelper.getIxsafenConfig(intent)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ixsafen_activity_ixsafen)
        setSupportActionBar(findViewById(R.id.toolbar))
        // This runs only on a fresh start. After recreation the fragment manager restores the
        // current page itself, and adding the first page again would restart the flow.
        if (savedInstanceState == null) showPage(InitializationFragment.newInstance())
    }

    /**
     * replace keeps one page in the container, which is the page onNext checks. Nothing goes onto
     * the back stack, so system back does not step back through the pages.
     */
    private fun showPage(fragment: Fragment) =
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commit()

    @Suppress("DEPRECATION")
    override fun onNext() {
        // Any other page, including the NFC page, ignores onNext, because the NFC page ends the
        // flow through the scan and skip callbacks instead.
        when (supportFragmentManager.findFragmentById(R.id.fragmentContainer)) {
            is InitializationFragment -> showPage(UserConsentFragment())
            is UserConsentFragment -> showPage(
                NfcSelectFragment.createInstance(intent.getSerializableExtra(KEY_DOCUMENT_TYPE) as DocumentType)
            )
        }
    }

    override fun onNfcScanClicked() {
        // The old presenter's timer is stopped before the presenter is replaced, because once
        // replaced it can no longer be reached to stop it.
        nfcScanPresenter?.stopOngoingTimer()
        // passportBACKey may be null here, and onNewIntent then drops every tag, so no chip read
        // starts.
        nfcScanPresenter = NfcScanPresenter(this, passportBACKey).apply { onNfcScanClicked() }
    }

    override fun onSkipNfcScanClicked() = finishWithResult(RESULT_OK)

    override fun onToolbarBackEvent(): Boolean {
        // The up arrow always cancels the whole flow instead of going back one page.
        finishWithResult(RESULT_CANCELED)
        return true
    }

    override fun startNfcForegroundService() {
        // From Android 12 a PendingIntent must declare its mutability, and it must be mutable
        // because the system adds the tag extras to it.
        val flags = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) PendingIntent.FLAG_MUTABLE else 0
        // SINGLE_TOP together with this activity's own class sends the tag to onNewIntent of the
        // running instance instead of starting a new one.
        val pendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, javaClass).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP), flags
        )
        // With null filters and tech lists, every tag found is sent to this activity. Without an
        // adapter the call is skipped, so no tag ever arrives.
        nfcInteractor.nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
    }

    override fun stopNfcForegroundService() {
        nfcInteractor.nfcAdapter?.disableForegroundDispatch(this)
    }

    /**
     * A tag found while scanning is read off the main thread; a failed read (null) goes to the
     * presenter too, which ignores it.
     */
    @Suppress("DEPRECATION")
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Each guard drops the intent without a word: an intent with no tag, a tag before any scan
        // was requested, or a scan with no complete key.
        val tag = intent.getParcelableExtra<Tag>(NfcAdapter.EXTRA_TAG) ?: return
        val presenter = nfcScanPresenter ?: return
        val passportBACKey = passportBACKey ?: return
        showNfcScanningDialog()
        // The blocking read runs on io. A null result makes the Maybe complete empty, and the
        // third handler then reports null just as an error does. Clearing the disposable in
        // onDestroy stops any late delivery.
        disposable += Maybe.fromCallable { nfcInteractor.readNfcTag(tag, passportBACKey) }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)
            .subscribe({ presenter.onNfcTagRead(it) }, { presenter.onNfcTagRead(null) }, { presenter.onNfcTagRead(null) })
    }

    /**
     * Replaces the NFC dialog; null only dismisses it. Replacing is no dismissal: only the user's
     * dismissal stops the presenter's timers.
     */
    private fun showNfcDialog(@StringRes message: Int?) {
        nfcDialog?.run {
            setOnDismissListener(null)
            dismiss()
        }
        // AlertDialog is cancelable by default, so a back press or a tap outside counts as the
        // user's dismissal and notifies the presenter.
        nfcDialog = message?.let {
            AlertDialog.Builder(this)
                .setMessage(it)
                .setOnDismissListener { nfcScanPresenter?.nfcScanDialogDismissed() }
                .show()
        }
    }

    override fun showNfcScanReadyDialog() = showNfcDialog(R.string.ixsafen_nfc_scan_ready)

    override fun showNfcScanningDialog() = showNfcDialog(R.string.ixsafen_nfc_scan_scanning)

    override fun showNfcScannedDialog() = showNfcDialog(R.string.ixsafen_nfc_scan_scanned)

    override fun hideNfcSuccessDialog(nfcData: NfcPassportExtraction) {
        showNfcDialog(null)
        val data = Intent()
        // Each group becomes a ByteArray extra; for example, data group 2 goes under
        // nfc_data_group_2.
        nfcData.dataGroups.forEach { (number, bytes) -> data.putExtra(EXTRA_DATA_GROUP + number, bytes) }
        finishWithResult(RESULT_OK, data)
    }

    override fun onNfcScanTimeout() {
        showNfcDialog(null)
        showErrorDialog(getString(R.string.ixsafen_nfc_scan_timeout_detail), getString(R.string.ixsafen_nfc_scan_timeout_title))
    }

    override fun onDestroy() {
        // The timer is stopped and any running read is disposed so that neither reports to a
        // destroyed activity, and the dialog is cleared without notifying the presenter.
        nfcScanPresenter?.stopOngoingTimer()
        disposable.clear()
        showNfcDialog(null)
        super.onDestroy()
    }
}
