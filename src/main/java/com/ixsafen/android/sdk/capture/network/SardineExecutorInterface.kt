/*
 * Contract for initialising a session with a token and app context, then uploading with callbacks.
 */
package com.ixsafen.android.sdk.capture.network

import android.content.Context
import com.ixsafen.api.client.token.Token

interface SardineExecutorInterface {
    fun initializeSardine(token: Token, appContext: Context)

    fun upload(successCallback: () -> Unit, errorCallback: (Exception) -> Unit)
}
