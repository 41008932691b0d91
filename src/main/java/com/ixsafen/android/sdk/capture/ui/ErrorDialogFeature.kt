package com.ixsafen.android.sdk.capture.ui

import android.app.Activity
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import com.ixsafen.android.sdk.capture.R

/**
 * One error dialog at a time for an activity: showing a new one dismisses the previous one. The
 * dialog can't be cancelled, so its button (and listener) is the only way out.
 */
class ErrorDialogFeature {

    fun interface Listener {
        fun onErrorDialogClose()
    }

    private var activity: Activity? = null
    private var dialog: AlertDialog? = null

    fun attach(activity: Activity) {
        this.activity = activity
    }

    fun show(@StringRes title: Int, message: String?, listener: Listener?) =
        show(title, message, R.string.ixsafen_ok, listener)

    fun show(@StringRes title: Int, message: String?, @StringRes button: Int, listener: Listener?) {
        val activity = activity ?: return
        dialog?.dismiss()
        dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(message)
            .setCancelable(false)
            .setPositiveButton(button) { dialogInterface, _ ->
                dialogInterface.dismiss()
                listener?.onErrorDialogClose()
            }
            .show()
    }

    fun release() {
        dialog?.dismiss()
        dialog = null
        activity = null
    }
}
