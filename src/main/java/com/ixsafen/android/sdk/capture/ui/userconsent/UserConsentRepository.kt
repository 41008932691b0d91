package com.ixsafen.android.sdk.capture.ui.userconsent

import com.ixsafen.api.client.IxsafenAPI
import io.reactivex.rxjava3.core.Single

class UserConsentRepository(private val ixsafenApi: IxsafenAPI) {
    /** The consent page's HTML, as the server sends it. */
    fun getUserConsentPage(): Single<String> = ixsafenApi.userConsentPage
}
