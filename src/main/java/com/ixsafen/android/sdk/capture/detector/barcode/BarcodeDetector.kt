/*
 * Finds PDF417 barcodes in document frames with an ML Kit scanner and delivers the outcome as a
 * Single of BarcodeValidationResult. Real-time YUV frames are throttled by a flag so that only one
 * is in the scanner at a time, and extra frames get the omitted result straight away. JPEG frames,
 * requested with isRealtimeAnalysis false, are always processed. Scanner and conversion failures
 * are reported as the omitted result rather than as errors.
 */
package com.ixsafen.android.sdk.capture.detector.barcode

import com.google.mlkit.vision.barcode.Barcode
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromJpeg
import com.ixsafen.android.sdk.capture.detector.helper.toInputImageFromYuv
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.utils.asSingle
import com.ixsafen.android.sdk.capture.validation.device.BarcodeValidationResult
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

internal open class BarcodeDetector {

    /**
     * Only touched when isRealtimeAnalysis is true. It is set when a real-time scan starts and
     * cleared when that scan's task completes.
     */
    private var isRealtimeProcessingOngoing: Boolean = false
    private val barcodeDetector by lazy { initializeBarcodeDetector() }

    /**
     * Synchronized covers only the flag check and the building of the Single. The flag itself is
     * set later, inside Single.create, when the Single is subscribed.
     */
    @Synchronized
    open fun detect(
        documentFrame: DocumentDetectionFrame,
        isRealtimeAnalysis: Boolean = true
    ): Single<BarcodeValidationResult> =
        if (isRealtimeProcessingOngoing && isRealtimeAnalysis) {
            // Another real-time frame is still in the scanner, so this one is skipped without
            // being converted.
            OMITTED_FRAME_ANALYSE_RESULT.asSingle()
        } else {
            Single.create { emitter ->
                try {
                    // A conversion exception goes to the catch below before the flag is set, so a
                    // bad frame cannot leave the flag stuck.
                    val inputImage =
                        if (isRealtimeAnalysis) documentFrame.toInputImageFromYuv()
                        else documentFrame.toInputImageFromJpeg()
                    if (isRealtimeAnalysis) isRealtimeProcessingOngoing = true
                    // The complete listener runs on both success and failure, so the flag is
                    // released either way.
                    barcodeDetector.process(inputImage)
                        .addOnCompleteListener { if (isRealtimeAnalysis) isRealtimeProcessingOngoing = false }
                        .addOnSuccessListener { barcodeVisionList ->
                            emitter.onSuccessIfNotDisposed(
                                barcodeVisionList.toBarcodeResult()
                            )
                        }
                        .addOnFailureListener {
                            // A scanner failure is reported as a skipped frame, not as an error.
                            emitter.onSuccessIfNotDisposed(OMITTED_FRAME_ANALYSE_RESULT)
                        }
                } catch (ex: Exception) {
                    emitter.onSuccessIfNotDisposed(OMITTED_FRAME_ANALYSE_RESULT)
                }
            }
        }

    private fun initializeBarcodeDetector(): BarcodeScanner {
        // Limits the scanner to the PDF417 format only.
        val options = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(Barcode.FORMAT_PDF417)
            .build()
        return BarcodeScanning.getClient(options)
    }

    /**
     * Emits only while the subscriber is still subscribed.
     */
    private fun SingleEmitter<BarcodeValidationResult>.onSuccessIfNotDisposed(
        result: BarcodeValidationResult
    ) {
        if (!isDisposed) {
            onSuccess(result)
        }
    }

    /**
     * Concatenates the rawValue of each barcode in list order; for example, values "AB" and "CD"
     * give "ABCD". It also keeps the last non-null driver licence address state. Barcodes with a
     * null rawValue are skipped but can still supply the state, since the state is read first.
     */
    private fun List<Barcode>.toBarcodeResult(): BarcodeValidationResult {
        val builder = StringBuilder()
        var barcodeBackState: String? = null

        if (this.isNotEmpty()) {
            forEach {
                barcodeBackState = it.driverLicense?.addressState ?: barcodeBackState
                val barcodeValue = it.rawValue ?: return@forEach
                builder.append(barcodeValue)
            }
        }
        // An empty list, all-null values or whitespace-only values leave the builder blank. That
        // case yields the omitted result and drops any state that was found.
        return if (builder.isNotBlank()) {
            BarcodeValidationResult(
                barcodeValue = builder.toString(),
                barcodeBackState = barcodeBackState,
                hasBarcodeFrameInMosaic = true
            )
        } else {
            OMITTED_FRAME_ANALYSE_RESULT
        }
    }

    companion object {
        /**
         * Returned for skipped, failed or empty scans, and it still sets hasBarcodeFrameInMosaic
         * to true.
         */
        private val OMITTED_FRAME_ANALYSE_RESULT =
            BarcodeValidationResult(
                hasBarcodeFrameInMosaic = true
            )
    }
}
