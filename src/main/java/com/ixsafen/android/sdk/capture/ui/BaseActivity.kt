package com.ixsafen.android.sdk.capture.ui

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.widget.ProgressBar
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi

/**
 * The SDK's activities: builds the SDK's component from the activity's config, ends with a
 * result, shows a blocking loading dialog and routes the toolbar's up arrow to
 * [onToolbarBackEvent].
 */
@InternalIxsafenApi
abstract class BaseActivity : AppCompatActivity() {

    private var loadingDialog: Dialog? = null

    abstract fun getIxsafenConfig(): IxsafenConfig

    override fun onCreate(savedInstanceState: Bundle?) {
        // Built before super.onCreate, so fragments restored there can inject too.
        SdkController.getInstance().init(this, getIxsafenConfig())
        super.onCreate(savedInstanceState)
    }

    override fun setSupportActionBar(toolbar: Toolbar?) {
        super.setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Returns true when the event was handled; false leaves it to the default up navigation.
     */
    open fun onToolbarBackEvent(): Boolean = false

    override fun onSupportNavigateUp(): Boolean = onToolbarBackEvent() || super.onSupportNavigateUp()

    fun finishWithResult(resultCode: Int, data: Intent? = null) {
        setResult(resultCode, data)
        finish()
    }

    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            if (loadingDialog?.isShowing == true) return
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(context))
                setCancelable(false)
                show()
            }
        } else {
            loadingDialog?.dismiss()
            loadingDialog = null
        }
    }

    override fun onDestroy() {
        setLoading(false)
        super.onDestroy()
    }
}
