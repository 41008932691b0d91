/*
 * Models the configuration JSON as nested data classes read by Gson: on-device document validation
 * rules, document capture timings in milliseconds and experimental feature switches. The outer
 * levels default to null, so each part can be missing; the leaf classes have no defaults.
 */
package com.ixsafen.api.client.data

import com.google.gson.annotations.SerializedName

/**
 * The SDK configuration; [source] is "local" when built on the device instead of fetched.
 */
data class SdkConfiguration(
    @SerializedName("validations") val validations: Validations? = null,
    @SerializedName("document_capture") val documentCapture: DocumentCapture? = null,
    @SerializedName("experimental_features") val experimentalFeatures: ExperimentalFeatures? = null,
    @SerializedName("source") val source: String? = null
) {
    /**
     * Read as validations.on_device.document: a retry limit and the platforms it applies to.
     */
    data class Validations(@SerializedName("on_device") val onDevice: OnDevice? = null) {
        data class OnDevice(@SerializedName("document") val document: ValidationType? = null) {
            data class ValidationType(
                @SerializedName("max_retries") val maxRetries: Int,
                @SerializedName("applies_to") val platforms: List<AppliesTo>
            ) {
                /**
                 * Each entry is an object with a "platform" key, not a bare string.
                 */
                data class AppliesTo(@SerializedName("platform") val platform: String)
            }
        }
    }

    data class DocumentCapture(
        @SerializedName("torch_turn_on_time_ms") val torchTurnOnTimeMs: Long,
        @SerializedName("video_length_ms") val videoLengthMs: Long
    )

    data class ExperimentalFeatures(
        @SerializedName("enable_image_quality_service") val isImageQualityServiceEnabled: Boolean,
        @SerializedName("enable_multi_frame_capture") val isMultiImageCaptureEnabled: Boolean
    )
}
