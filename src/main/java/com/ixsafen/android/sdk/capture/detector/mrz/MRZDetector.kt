/*
 * Checks whether a camera frame holds readable document code text. It decodes the frame, crops it
 * to the outer preview limits and runs on-device text recognition. The recognized text goes to the
 * validator, and the validator's success flag becomes the value of the Single. Each subscription
 * builds its own recognizer and closes it when the task finishes.
 */
package com.ixsafen.android.sdk.capture.detector.mrz

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.Text
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.TextRecognizer
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.utils.ImageUtils
import com.ixsafen.android.sdk.capture.validation.DocumentCodeValidator
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter

internal class MRZDetector {

    /**
     * A recognition failure emits false instead of an error, so subscribers see only true or
     * false.
     */
    private fun Task<Text>.addSuccessAndFailureListeners(
        validator: DocumentCodeValidator,
        emitter: SingleEmitter<Boolean>,
        textRecognizer: TextRecognizer
    ) {
        addOnSuccessListener {
            emitter.onSuccess(validator.validate(it.text).success)
        }
        addOnFailureListener {
            emitter.onSuccess(false)
        }
        // The complete listener runs after either success or failure, so the per-call recognizer
        // is closed once in both cases.
        addOnCompleteListener {
            textRecognizer.close()
        }
    }

    fun detect(frame: DocumentDetectionFrame, validator: DocumentCodeValidator): Single<Boolean> {
        return Single.create { emitter ->
            val textRecognizer = TextRecognition.getClient(TextRecognizerOptions.Builder()
                .build())
            val decodedBitmap = ImageUtils().decodeScaledResource(frame.data, frame.width, frame.width)

            // The crop rectangle must lie inside the decoded bitmap, or createBitmap throws inside
            // create and the Single errors.
            val mrzBitmap = Bitmap.createBitmap(
                decodedBitmap,
                frame.outerPreviewLimitsFrame.x,
                frame.outerPreviewLimitsFrame.y,
                frame.outerPreviewLimitsFrame.width,
                frame.outerPreviewLimitsFrame.height
            )

            decodedBitmap.recycle()
            // Rotation 0 tells ML Kit to read the cropped bitmap as it is.
            textRecognizer.process(InputImage.fromBitmap(mrzBitmap, 0))
                .addSuccessAndFailureListeners(validator, emitter, textRecognizer)
        }
    }
}
