/*
 * Parcelable screen descriptions, one subclass per kind of screen, each holding resource ids and
 * the capture step's data bundle. A flow builds one, and FlowFragment.newBundle packs it into a
 * fragment's arguments with the step tag. The fragment reads it back with getScreenConfig and
 * casts it to its own subclass, so a config of the wrong kind fails there. Being sealed, a when
 * over the subclasses can be exhaustive.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.flow

import android.os.Parcelable
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import kotlinx.parcelize.Parcelize

/**
 * What a flow screen shows; it travels to the screen in its arguments. The alternative texts
 * replace the main and secondary ones for folded documents that have their own overlay.
 */
sealed class ScreenConfig : Parcelable {
    abstract val metaData: CaptureStepDataBundle

    /**
     * metaData is a var only here, so this config's bundle can be replaced after construction; as
     * a data class property it still counts in equals and hashCode.
     */
    @Parcelize
    data class CaptureInfo(
        val mainStringResId: Int,
        val secondaryStringResId: Int? = null,
        val mainAlternativeStringResId: Int? = null,
        val secondaryAlternativeStringResId: Int? = null,
        val buttonResId: Int,
        val documentOverlay: DocumentOverlay = DocumentOverlay.None,
        override var metaData: CaptureStepDataBundle,
    ) : ScreenConfig()

    @Parcelize
    data class Capture(
        val mainStringResId: Int,
        val secondaryStringResId: Int? = null,
        val mainAlternativeStringResId: Int? = null,
        val secondaryAlternativeStringResId: Int? = null,
        val buttonResId: Int,
        val autoCaptureMode: AutoCaptureMode = AutoCaptureMode.Disabled(),
        val flowProgress: FlowProgress? = null,
        /** The recording starts with the first capture step. */
        val isFirstStep: Boolean = false,
        val actionButtonDisplayDelayMs: Long = 0L,
        val infoBubbleSupport: Boolean = true,
        override val metaData: CaptureStepDataBundle,
    ) : ScreenConfig()

    @Parcelize
    data class Check(
        override val metaData: CaptureStepDataBundle,
        val flowProgress: FlowProgress? = null,
    ) : ScreenConfig()

    /**
     * timerMs is in milliseconds, the same unit as the progress a progress screen reports.
     */
    @Parcelize
    data class Progress(
        val mainStringResId: Int,
        val timerMs: Int,
        override val metaData: CaptureStepDataBundle,
    ) : ScreenConfig()

    @Parcelize
    data class Info(
        val mainStringResId: Int,
        val iconResId: Int,
        val primaryButtonResId: Int,
        val secondaryButtonResId: Int,
        override val metaData: CaptureStepDataBundle,
    ) : ScreenConfig()

    /**
     * mediaUri is kept as a String, and mediaType tells the screen what kind of file it names.
     */
    @Parcelize
    data class Result(
        val positiveButtonResId: Int,
        val negativeButtonResId: Int,
        val mediaUri: String,
        val mediaType: MediaType,
        override val metaData: CaptureStepDataBundle,
    ) : ScreenConfig()
}
