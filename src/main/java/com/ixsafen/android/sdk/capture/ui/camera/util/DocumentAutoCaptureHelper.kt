package com.ixsafen.android.sdk.capture.ui.camera.util

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.detector.barcode.BarcodeDetector
import com.ixsafen.android.sdk.capture.flow.DocSide
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.internal.validation.BarcodeResults
import com.ixsafen.android.sdk.capture.internal.validation.DocumentProcessingResults
import com.ixsafen.android.sdk.capture.internal.validation.GlareResults
import com.ixsafen.android.sdk.capture.native_detector.NativeDetector
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame
import com.ixsafen.android.sdk.capture.utils.CountryCode
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.core.BackpressureStrategy
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import java.util.concurrent.TimeUnit

/**
 * Checks the capture screen's frames, one at a time, for the document's edges, glare and, on the
 * back of documents that carry one, a PDF417 barcode, and reports every frame's results on the UI
 * thread. It stops when the screen pauses. [nativeDetector] must be the very instance the capture
 * presenter gets (its frames come from there), so the component keeps one NativeDetector.
 */
internal class DocumentAutoCaptureHelper(
    private val nativeDetector: NativeDetector,
    private val barcodeDetector: BarcodeDetector,
    private val schedulersProvider: SchedulersProvider
) : LifecycleObserver {

    private val disposables = CompositeDisposable()

    /**
     * Frames count from [autoCaptureDelayMs] after the start; [onManualFallback] runs once
     * [manualFallBackDelay] has passed.
     */
    fun start(
        autoCaptureDelayMs: Long,
        manualFallBackDelay: Long,
        onStarted: () -> Unit,
        onManualFallback: () -> Unit,
        documentType: DocumentType,
        countryCode: CountryCode?,
        docSide: DocSide?,
        onResult: (DocumentProcessingResults) -> Unit
    ) {
        stop()
        val checkBarcode = docSide == DocSide.BACK && documentType in BARCODE_DOCUMENT_TYPES
        disposables += Observable.timer(manualFallBackDelay, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            .observeOn(schedulersProvider.ui)
            .subscribe { onManualFallback() }
        disposables += nativeDetector.getFrameData()
            .skip(autoCaptureDelayMs, TimeUnit.MILLISECONDS, schedulersProvider.timer)
            // Frames arriving while one is checked are dropped, all but the latest.
            .toFlowable(BackpressureStrategy.LATEST)
            .observeOn(schedulersProvider.io, false, 1)
            .concatMapSingle { process(it, checkBarcode) }
            .observeOn(schedulersProvider.ui)
            .subscribe(onResult)
        onStarted()
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    fun stop() = disposables.clear()

    private fun process(frame: DocumentDetectionFrame, checkBarcode: Boolean): Single<DocumentProcessingResults> {
        val edges = nativeDetector.detectEdges(frame)
        val hasGlare = nativeDetector.detectGlare(frame)
        val barcode = if (checkBarcode) barcodeDetector.detect(frame).map { it.barcodeValue != null } else Single.just(false)
        return barcode.map { hasBarcode ->
            DocumentProcessingResults(
                edgeDetectionResults = edges,
                glareResults = GlareResults(wasExecuted = true, hasGlare = hasGlare),
                barcodeResults = BarcodeResults(wasExecuted = checkBarcode, hasBarcode = hasBarcode),
                isValidDocumentImage = edges.hasAll() && !hasGlare && hasBarcode == checkBarcode
            )
        }
    }

    private companion object {
        /** Their backs carry a PDF417 barcode (AAMVA and alike). */
        val BARCODE_DOCUMENT_TYPES = setOf(DocumentType.DRIVING_LICENCE, DocumentType.NATIONAL_IDENTITY_CARD)
    }
}
