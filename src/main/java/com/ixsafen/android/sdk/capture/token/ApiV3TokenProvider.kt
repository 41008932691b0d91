package com.ixsafen.android.sdk.capture.token

import com.ixsafen.api.client.token.Token
import com.ixsafen.api.client.token.TokenProvider

/** The v3 routes' Authorization header: `Token token=<SDK token>`. */
class ApiV3TokenProvider(private val token: Token) : TokenProvider {
    override fun provideToken() = "Token token=${token.tokenValue}"
}
