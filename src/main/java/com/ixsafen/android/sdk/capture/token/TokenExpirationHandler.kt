package com.ixsafen.android.sdk.capture.token

import retrofit2.HttpException

/**
 * Tells a failure caused by an expired or refused SDK token (the server's 401) from other ones.
 */
class TokenExpirationHandler {
    fun isTokenExpired(error: Throwable) = error is HttpException && error.code() == 401
}
