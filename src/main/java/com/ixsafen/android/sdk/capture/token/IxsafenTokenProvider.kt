/*
 * Declares a class built from the token and both versioned providers, with no members.
 */
package com.ixsafen.android.sdk.capture.token

import com.ixsafen.api.client.token.Token

class IxsafenTokenProvider(
    token: Token,
    apiV3Provider: ApiV3TokenProvider,
    apiV4Provider: ApiV4TokenProvider
)
