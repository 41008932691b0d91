package com.ixsafen.android.sdk.capture.detector.helper

import android.graphics.BitmapFactory
import com.google.mlkit.vision.common.InputImage
import com.ixsafen.android.sdk.capture.ui.camera.DocumentDetectionFrame

/** A preview frame: NV21 data, orientation in quarter turns. */
internal fun DocumentDetectionFrame.toInputImageFromYuv(): InputImage =
    InputImage.fromByteArray(data, width, height, orientation * 90, InputImage.IMAGE_FORMAT_NV21)

/** A picture: JPEG data, orientation in degrees. */
internal fun DocumentDetectionFrame.toInputImageFromJpeg(): InputImage =
    InputImage.fromBitmap(BitmapFactory.decodeByteArray(data, 0, data.size), orientation)
