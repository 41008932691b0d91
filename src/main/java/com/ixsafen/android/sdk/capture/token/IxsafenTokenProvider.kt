package com.ixsafen.android.sdk.capture.token

import com.ixsafen.api.client.token.Token

class IxsafenTokenProvider(
    private val token: Token,
    private val apiV3Provider: ApiV3TokenProvider,
    private val apiV4Provider: ApiV4TokenProvider
)
