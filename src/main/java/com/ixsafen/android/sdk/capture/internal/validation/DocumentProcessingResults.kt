package com.ixsafen.android.sdk.capture.internal.validation

import com.ixsafen.android.sdk.capture.edge_detector.EdgeDetectionResults

/**
 * What the auto capture found in one frame. [isValidDocumentImage] is true when the frame may be
 * captured: all four edges, no glare and, where the barcode check ran, a barcode read.
 */
data class DocumentProcessingResults(
    val edgeDetectionResults: EdgeDetectionResults,
    val glareResults: GlareResults,
    val barcodeResults: BarcodeResults,
    val isValidDocumentImage: Boolean
)

data class GlareResults(val wasExecuted: Boolean, val hasGlare: Boolean)

data class BarcodeResults(val wasExecuted: Boolean, val hasBarcode: Boolean)
