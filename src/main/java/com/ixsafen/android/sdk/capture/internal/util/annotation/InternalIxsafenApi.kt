package com.ixsafen.android.sdk.capture.internal.util.annotation

/**
 * Marks classes that are public only for the SDK's own modules; host apps should not use them.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
annotation class InternalIxsafenApi
