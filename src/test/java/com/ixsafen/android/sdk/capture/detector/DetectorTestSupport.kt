package com.ixsafen.android.sdk.capture.detector

import android.os.Looper
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.ui.camera.Frame
import io.reactivex.rxjava3.observers.TestObserver
import java.awt.Color
import java.awt.Font
import java.awt.image.BufferedImage
import java.awt.image.DataBufferByte
import org.robolectric.Shadows.shadowOf

/** Black monospace [lines] (text, x, baseline y) on white, drawn with java.awt (Robolectric's canvas draws nothing). */
fun renderText(width: Int, height: Int, vararg lines: Triple<String, Int, Int>): BufferedImage =
    BufferedImage(width, height, BufferedImage.TYPE_BYTE_GRAY).apply {
        createGraphics().run {
            color = Color.WHITE
            fillRect(0, 0, width, height)
            color = Color.BLACK
            font = Font(Font.MONOSPACED, Font.PLAIN, 32)
            lines.forEach { (text, x, y) -> drawString(text, x, y) }
        }
    }

val BufferedImage.luminance: ByteArray get() = (raster.dataBuffer as DataBufferByte).data

/** A preview frame (NV21, upright) holding [luminance]. */
fun previewFrame(luminance: ByteArray, width: Int, height: Int, inner: Frame? = null) = DocumentDetectionFrame(
    data = luminance + ByteArray(width * height / 2) { 128.toByte() },
    width = width,
    height = height,
    previewWidth = width,
    previewHeight = height,
    innerPreviewLimitsFrame = inner,
    outerPreviewLimitsFrame = Frame(width, height, 0, 0),
    orientation = 0
)

/** Waits for the value, running the main looper where the Task listeners land. */
fun <T : Any> TestObserver<T>.awaitOnMainLooper(): T {
    val deadline = System.currentTimeMillis() + 60_000
    while (values().isEmpty() && System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    return values().single()
}
