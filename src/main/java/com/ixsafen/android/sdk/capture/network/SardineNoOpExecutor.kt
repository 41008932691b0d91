package com.ixsafen.android.sdk.capture.network

import android.content.Context
import com.ixsafen.api.client.token.Token

/**
 * No-op implementation of SardineExecutorInterface.
 */
object SardineNoOpExecutor : SardineExecutorInterface {
    /**
     * Keeps no state and ignores token and context, so upload always succeeds.
     */
    override fun initializeSardine(token: Token, appContext: Context) {
        // no-op
    }

    override fun upload(successCallback: () -> Unit, errorCallback: (Exception) -> Unit) {
        // nothing to upload, report success right away
        successCallback()
    }

}
