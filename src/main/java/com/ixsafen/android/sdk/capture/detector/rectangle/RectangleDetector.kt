/*
 * Finds the area covered by text in camera preview frames and maps it into overlay coordinates.
 * observeRectDetection pairs the latest overlay metrics with each frame. An AtomicBoolean gate
 * lets one pair at a time into text recognition. process wraps recognition in a Single, and
 * observeResults joins the text block boxes into one rectangle. observeResults then transforms
 * that rectangle with the injected transformer and reopens the gate when the task completes.
 */
package com.ixsafen.android.sdk.capture.detector.rectangle

import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.ixsafen.android.sdk.capture.internal.util.IxsafenRectF
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.OverlayMetrics
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import java.util.concurrent.atomic.AtomicBoolean

/**
 * Rectangle Finder which loads the Google OCR library implementation to discover a rectangle
 *
 * @param transformer a transformer which maps rectangles from image coordinates to view coordinates
 */
@InternalIxsafenApi
open class RectangleDetector constructor(private val transformer: RectangleTransformer) {

    /**
     * One recognizer is shared by every frame this detector processes.
     */
    private val textDetector: TextRecognizer =
        TextRecognition.getClient(TextRecognizerOptions.Builder().build())

    /**
     * True means idle. It is cleared when a pair enters processing and set again by the completion
     * listener.
     */
    private var shouldProcessNextFrame = AtomicBoolean(true)

    internal open fun observeRectDetection(
        overlayMetricsObservable: Observable<OverlayMetrics>,
        documentFrameObservable: Observable<DocumentDetectionFrame>
    ): Observable<RectDetectionResult> {
        // combineLatest emits only after both sources have emitted once. It re-emits when either
        // source changes, so new overlay metrics alone can trigger processing of the last frame.
        return Observable
            .combineLatest(
                overlayMetricsObservable,
                documentFrameObservable,
                ::Pair
            )
            .filter {
                // Pairs arriving while recognition is in flight are dropped, not queued.
                shouldProcessNextFrame.get()
            }
            .flatMapSingle { (overlayMetrics, documentDetectionFrame) ->
                shouldProcessNextFrame.set(false)
                process(
                    documentDetectionFrame = documentDetectionFrame,
                    overlayMetrics = overlayMetrics
                )
            }
    }

    private fun process(
        documentDetectionFrame: DocumentDetectionFrame,
        overlayMetrics: OverlayMetrics
    ): Single<RectDetectionResult> {
        return Single.create { emitter ->
            val inputImage = InputImage.fromByteArray(
                documentDetectionFrame.data,
                documentDetectionFrame.previewWidth,
                documentDetectionFrame.previewHeight,
                documentDetectionFrame.orientation * ROTATION_MULTIPLIER,
                InputImage.IMAGE_FORMAT_NV21
            )
            // The frame is read as NV21 at preview size, with orientation times 90 as degrees; for
            // example, orientation 1 gives 90.
            textDetector.process(inputImage)
                .observeResults(
                    overlayMetrics,
                    documentDetectionFrame.previewHeight,
                    documentDetectionFrame.previewWidth,
                    emitter
                )
        }
    }

    private fun Task<Text>.observeResults(
        overlayMetrics: OverlayMetrics,
        frameHeight: Int,
        frameWidth: Int,
        emitter: SingleEmitter<RectDetectionResult>
    ) {
        addOnSuccessListener { mlKitText ->
            if (mlKitText.textBlocks.isNotEmpty()) {
                // Blocks without a bounding box are skipped. The rest are joined into their union;
                // for example, boxes (10,20,110,60) and (5,80,200,120) give (5,20,200,120).
                val coordinates = mlKitText.textBlocks.mapNotNull { it.boundingBox }
                val xMin = coordinates.minOf { it.left.toFloat() }
                val yMin = coordinates.minOf { it.top.toFloat() }
                val xMax = coordinates.maxOf { it.right.toFloat() }
                val yMax = coordinates.maxOf { it.bottom.toFloat() }

                val rect = IxsafenRectF(xMin, yMin, xMax, yMax)
                // The overlay's capture rectangles are converted and passed along with the
                // transformed text rectangle.
                emitter.onSuccess(
                    RectDetectionResult.RectDetected(
                        rectF = transformer(
                            rectF = rect,
                            transformMetrics = RectangleTransformer.TransformMetrics(
                                frameWidth = frameWidth,
                                frameHeight = frameHeight,
                                overlayWidth = overlayMetrics.width,
                                overlayHeight = overlayMetrics.height
                            )
                        ),
                        realCaptureRect = IxsafenRectF.toIxsafenRectF(overlayMetrics.visibleCaptureRect),
                        previewRect = IxsafenRectF.toIxsafenRectF(overlayMetrics.realCaptureRect)
                    )
                )
            } else {
                // A frame with no text blocks yields NoRectDetected.
                emitter.onSuccess(RectDetectionResult.NoRectDetected)
            }
        }
        // A failure also yields NoRectDetected, so the stream goes on instead of terminating with
        // an error.
        addOnFailureListener {
            emitter.onSuccess(RectDetectionResult.NoRectDetected)
        }
        // This runs after both success and failure. Without it the filter would block every later
        // frame.
        addOnCompleteListener {
            shouldProcessNextFrame.set(true)
        }
    }

    private companion object {
        /**
         * Orientation counts quarter turns, so this converts it to degrees.
         */
        const val ROTATION_MULTIPLIER = 90
    }
}
