// Stands in for ML Kit's InputImage (com.google.mlkit:vision-common), whose detectors can't run
// on this JVM. Holds the image as an upright luminance plane for the stand-in detectors.
package com.google.mlkit.vision.common

import android.graphics.Bitmap
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import java.util.concurrent.Executors

class InputImage private constructor(
    internal val luminance: ByteArray,
    internal val width: Int,
    internal val height: Int
) {

    companion object {
        const val IMAGE_FORMAT_NV21 = 17

        /** NV21 only: its first width x height bytes are the luminance plane. */
        @JvmStatic
        fun fromByteArray(byteArray: ByteArray, width: Int, height: Int, rotationDegrees: Int, format: Int): InputImage {
            require(format == IMAGE_FORMAT_NV21) { "Unsupported format $format" }
            return upright(byteArray.copyOf(width * height), width, height, rotationDegrees)
        }

        @JvmStatic
        fun fromBitmap(bitmap: Bitmap, rotationDegrees: Int): InputImage {
            val pixels = IntArray(bitmap.width * bitmap.height)
            bitmap.getPixels(pixels, 0, bitmap.width, 0, 0, bitmap.width, bitmap.height)
            val luminance = ByteArray(pixels.size) {
                val p = pixels[it]
                ((p shr 16 and 0xFF) * 299 + (p shr 8 and 0xFF) * 587 + (p and 0xFF) * 114).div(1000).toByte()
            }
            return upright(luminance, bitmap.width, bitmap.height, rotationDegrees)
        }

        /** Turns the plane clockwise by [degrees] (0, 90, 180 or 270). */
        private fun upright(plane: ByteArray, width: Int, height: Int, degrees: Int): InputImage {
            require(degrees % 90 == 0) { "Invalid rotation $degrees" }
            val turns = Math.floorMod(degrees / 90, 4)
            if (turns == 0) return InputImage(plane, width, height)
            val newWidth = if (turns == 2) width else height
            val out = ByteArray(plane.size)
            for (y in 0 until height) for (x in 0 until width) {
                val index = when (turns) {
                    1 -> x * newWidth + (height - 1 - y)
                    2 -> (height - 1 - y) * newWidth + (width - 1 - x)
                    else -> (width - 1 - x) * newWidth + y
                }
                out[index] = plane[y * width + x]
            }
            return InputImage(out, newWidth, plane.size / newWidth)
        }
    }
}

private val executor = Executors.newCachedThreadPool { Thread(it, "mlkit-stand-in").apply { isDaemon = true } }

/** Runs [work] off the caller's thread and hands its outcome to a Task, as ML Kit's detectors do. */
internal fun <T> runTask(work: () -> T): Task<T> {
    val source = TaskCompletionSource<T>()
    executor.execute {
        try {
            source.setResult(work())
        } catch (e: Exception) {
            source.setException(e)
        }
    }
    return source.task
}
