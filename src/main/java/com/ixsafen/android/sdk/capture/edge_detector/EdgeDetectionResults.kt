package com.ixsafen.android.sdk.capture.edge_detector

/**
 * Which sides of the capture frame (as the user sees it) show a document edge; no arguments means
 * no edges.
 */
data class EdgeDetectionResults(
    val hasLeftEdge: Boolean = false,
    val hasTopEdge: Boolean = false,
    val hasRightEdge: Boolean = false,
    val hasBottomEdge: Boolean = false
) {
    fun hasAny() = hasLeftEdge || hasTopEdge || hasRightEdge || hasBottomEdge

    fun hasAll() = hasLeftEdge && hasTopEdge && hasRightEdge && hasBottomEdge
}
