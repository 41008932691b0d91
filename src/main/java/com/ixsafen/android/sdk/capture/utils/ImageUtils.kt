/*
 * Bitmap helpers for captured pictures. cropImage decodes a JPEG, rotates it upright and crops it
 * to the frame's outer limits; the CroppedImage it returns re-encodes that picture as JPEG at
 * quality 90. decodeScaledResource reads the bounds first and then decodes with a power-of-two
 * sample size. getExifOrientationDegrees maps EXIF codes to degrees.
 */
package com.ixsafen.android.sdk.capture.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import java.io.ByteArrayOutputStream

class ImageUtils {

    /**
     * Turns the JPEG upright by [frame]'s orientation (degrees) and cuts out its outer preview limits
     * frame, kept inside the picture.
     */
    fun cropImage(jpeg: ByteArray, frame: DocumentDetectionFrame): CroppedImage {
        val decoded = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.size)
        val upright = if (frame.orientation % 360 == 0) decoded else Bitmap.createBitmap(
            decoded, 0, 0, decoded.width, decoded.height,
            Matrix().apply { postRotate(frame.orientation.toFloat()) }, true
        )
        val crop = frame.outerPreviewLimitsFrame
        // The origin is clamped into the picture, and the size to what remains past it, with at
        // least 1 pixel; e.g. in a 1000-wide image, a crop at x = -20 with width 1200 becomes x =
        // 0 with width 1000.
        val x = crop.x.coerceIn(0, upright.width - 1)
        val y = crop.y.coerceIn(0, upright.height - 1)
        return CroppedImage(
            Bitmap.createBitmap(
                upright, x, y,
                crop.width.coerceIn(1, upright.width - x),
                crop.height.coerceIn(1, upright.height - y)
            )
        )
    }

    /**
     * Only codes 3, 6 and 8 rotate; all other codes give 0.
     */
    fun getExifOrientationDegrees(exifOrientation: Int): Int = when (exifOrientation) {
        EXIF_ROTATE_90 -> 90
        EXIF_ROTATE_180 -> 180
        EXIF_ROTATE_270 -> 270
        else -> 0
    }

    /**
     * Decodes an encoded image, subsampled by the largest power of two that keeps it at least
     * [reqWidth] x [reqHeight].
     */
    fun decodeScaledResource(data: ByteArray, reqWidth: Int, reqHeight: Int): Bitmap {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeByteArray(data, 0, data.size, options)
        var sampleSize = 1
        // E.g. for a 4000x3000 image requested at 1000x750, the sample goes to 2, then to 4
        // (1000x750); 8 would give 500 wide, so 4 is used.
        while (options.outWidth / (sampleSize * 2) >= reqWidth && options.outHeight / (sampleSize * 2) >= reqHeight) {
            sampleSize *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sampleSize
        return BitmapFactory.decodeByteArray(data, 0, data.size, options)
    }

    class CroppedImage(private val bitmap: Bitmap) {
        /** The cropped picture as JPEG bytes. */
        fun getImageContent(): ByteArray =
            ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, it) }.toByteArray()
    }

    private companion object {
        const val EXIF_ROTATE_180 = 3
        const val EXIF_ROTATE_90 = 6
        const val EXIF_ROTATE_270 = 8
        const val JPEG_QUALITY = 90
    }
}
