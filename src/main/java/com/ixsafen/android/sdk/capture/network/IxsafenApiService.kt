/*
 * Wraps two API calls, binary upload and document creation, so that each error is rethrown with an
 * UploadErrorType chosen from the original throwable. The type is picked in this order: TLS
 * failures, then token expiry, then other I/O errors, then a generic type.
 */
package com.ixsafen.android.sdk.capture.network

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.android.sdk.capture.upload.UploadException
import com.ixsafen.android.sdk.capture.utils.DeviceSystemProvider
import com.ixsafen.api.client.IxsafenAPI
import com.ixsafen.api.client.data.BinaryMediaUpload
import com.ixsafen.api.client.data.DocumentCreateResponse
import com.ixsafen.api.client.data.PhotoUploadMetaData
import io.reactivex.rxjava3.core.Single
import java.io.IOException
import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException

/**
 * The uploads of the capture flows. Every failure comes as an [UploadException].
 */
class IxsafenApiService(
    private val ixsafenApi: IxsafenAPI,
    tokenProvider: IxsafenTokenProvider,
    identityInteractor: IdentityInteractor,
    private val expirationHandler: TokenExpirationHandler,
    sardineExecutorInterface: SardineExecutorInterface
) {
    fun uploadBinary(fileName: String, mimeType: String, data: ByteArray): Single<BinaryMediaUpload> {
        // No on-device processing ran on these files: the metadata tells the device and the first take.
        val metaData = PhotoUploadMetaData(null, null, null, null, DeviceSystemProvider().provideDeviceSystem(), null, null, 1)
        return ixsafenApi.uploadBinaryMedia(fileName, mimeType, data, metaData).mapUploadError()
    }

    fun createDocument(uuids: List<String>): Single<DocumentCreateResponse> =
        ixsafenApi.createDocument(uuids).mapUploadError()

    /**
     * onErrorResumeNext swaps a failing Single for one that fails with the wrapped error, so
     * success values pass through unchanged and the original throwable stays in the new exception.
     */
    private fun <T : Any> Single<T>.mapUploadError(): Single<T> =
        onErrorResumeNext { Single.error(UploadException(uploadErrorType(it), it)) }

    /**
     * The order matters because both SSL exceptions extend IOException, so testing IOException
     * first would report a certificate failure as Network. For example, a retrofit HttpException
     * with code 401 gives TokenExpired, a socket timeout gives Network, and an HttpException with
     * code 500 gives Generic.
     */
    private fun uploadErrorType(error: Throwable): UploadErrorType = when {
        error is SSLPeerUnverifiedException || error is SSLHandshakeException ->
            UploadErrorType.InvalidCertificate(error.message.orEmpty())
        expirationHandler.isTokenExpired(error) -> UploadErrorType.TokenExpired()
        error is IOException -> UploadErrorType.Network
        else -> UploadErrorType.Generic
    }
}
