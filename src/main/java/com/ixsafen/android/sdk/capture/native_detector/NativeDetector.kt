package com.ixsafen.android.sdk.capture.native_detector

import android.graphics.Rect
import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject
import kotlin.math.abs

/**
 * Carries the capture screen's preview frames, and checks them for document edges and glare in
 * plain Kotlin over their luminance (the NV21 Y plane) inside the inner preview limits. One instance
 * is shared by the capture screen's presenter and its auto capture helper.
 */
internal class NativeDetector {

    private val frameData = PublishSubject.create<DocumentDetectionFrame>()

    fun getFrameData(): Observable<DocumentDetectionFrame> = frameData

    /**
     * A side has an edge when, at most points along it, the luminance steps by [EDGE_STEP] or more
     * within a band around it. Sides are returned as seen once the frame is turned upright.
     */
    fun detectEdges(frame: DocumentDetectionFrame): EdgeDetectionResults {
        val limits = frame.limits()
        val band = maxOf(MIN_BAND, minOf(limits.width(), limits.height()) / BAND_DIVISOR)
        val rows = limits.top..limits.bottom
        val columns = limits.left..limits.right
        // Clockwise from the left, in data axes.
        val sides = listOf(
            frame.hasEdge(rows, limits.left, true, band),
            frame.hasEdge(columns, limits.top, false, band),
            frame.hasEdge(rows, limits.right, true, band),
            frame.hasEdge(columns, limits.bottom, false, band)
        )
        val upright = List(4) { sides[Math.floorMod(it - frame.orientation, 4)] }
        return EdgeDetectionResults(upright[0], upright[1], upright[2], upright[3])
    }

    /** Glare: more than [GLARE_SHARE] of the pixels inside the limits are near white. */
    fun detectGlare(frame: DocumentDetectionFrame): Boolean {
        val limits = frame.limits()
        var bright = 0
        for (y in limits.top..limits.bottom) for (x in limits.left..limits.right) {
            if (frame.luma(y * frame.width + x) >= GLARE_LUMA) bright++
        }
        return bright > GLARE_SHARE * (limits.width() + 1) * (limits.height() + 1)
    }

    /** The inner preview limits kept inside the frame (inclusive), or the whole frame. */
    private fun DocumentDetectionFrame.limits(): Rect {
        val inner = innerPreviewLimitsFrame
            ?: return Rect(0, 0, width - 1, height - 1)
        val left = inner.x.coerceIn(0, width - 1)
        val top = inner.y.coerceIn(0, height - 1)
        return Rect(
            left, top,
            (inner.x + inner.width - 1).coerceIn(left, width - 1),
            (inner.y + inner.height - 1).coerceIn(top, height - 1)
        )
    }

    /** [along] runs along the side, [line] is its column ([vertical]) or row. */
    private fun DocumentDetectionFrame.hasEdge(along: IntRange, line: Int, vertical: Boolean, band: Int): Boolean {
        val across = (line - band).coerceAtLeast(0)..(line + band).coerceAtMost((if (vertical) width else height) - 1 - GAP)
        val points = along step SAMPLE_STEP
        val strong = points.count { a ->
            across.any { c ->
                val index = if (vertical) a * width + c else c * width + a
                abs(luma(index) - luma(index + if (vertical) GAP else GAP * width)) >= EDGE_STEP
            }
        }
        return strong >= EDGE_SHARE * points.count()
    }

    private fun DocumentDetectionFrame.luma(index: Int) = data[index].toInt() and 0xFF

    private companion object {
        const val EDGE_STEP = 40
        const val EDGE_SHARE = 0.7
        const val GAP = 2
        const val MIN_BAND = 4
        const val BAND_DIVISOR = 12
        const val SAMPLE_STEP = 2
        const val GLARE_LUMA = 245
        const val GLARE_SHARE = 0.05
    }
}
