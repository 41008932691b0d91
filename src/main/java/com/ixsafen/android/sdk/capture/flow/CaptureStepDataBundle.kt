package com.ixsafen.android.sdk.capture.flow

import android.os.Parcelable
import com.ixsafen.android.sdk.capture.DocumentFormat
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.MediaType
import com.ixsafen.android.sdk.capture.utils.CountryCode
import kotlinx.parcelize.Parcelize

/**
 * What one capture step captures. Unknown parts stay null: a null format, for example, makes the
 * capture intro ask the user for it when the document also comes folded.
 */
@Parcelize
data class CaptureStepDataBundle(
    val captureType: CaptureType,
    val documentType: DocumentType? = null,
    val countryCode: CountryCode? = null,
    val documentFormat: DocumentFormat? = null,
    val captureVariant: MediaType? = null,
    val docSide: DocSide? = null,
) : Parcelable

enum class DocSide {
    FRONT,
    BACK
}
