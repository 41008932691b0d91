package com.ixsafen.android.sdk.capture.token

import com.ixsafen.api.client.token.Token
import com.ixsafen.api.client.token.TokenProvider

/** The v4 routes' Authorization header: `Bearer <SDK token>`. */
class ApiV4TokenProvider(private val token: Token) : TokenProvider {
    override fun provideToken() = "Bearer ${token.tokenValue}"
}
