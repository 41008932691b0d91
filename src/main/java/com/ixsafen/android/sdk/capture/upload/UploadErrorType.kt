package com.ixsafen.android.sdk.capture.upload

sealed class UploadErrorType {
    object Network : UploadErrorType()
    class InvalidCertificate(val message: String) : UploadErrorType()
    class TokenExpired : UploadErrorType()
    object Generic : UploadErrorType()
}

/** The error an upload's Single fails with; [errorType] picks what the user is told. */
class UploadException(val errorType: UploadErrorType, cause: Throwable) : Exception(cause)
