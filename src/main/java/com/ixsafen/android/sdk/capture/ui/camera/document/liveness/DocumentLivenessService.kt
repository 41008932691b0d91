package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import io.reactivex.rxjava3.core.Single
import java.io.File

class DocumentLivenessService(
    private val apiV4Service: IxsafenApiService,
    private val schedulersProvider: SchedulersProvider
) {
    /**
     * Uploads the flow's two images and its video, then creates the document from their ids.
     * Works on io and emits the document's id on ui; an API failure comes as an UploadException.
     * The uploads run one after another, so the first failure ends the upload and no later one
     * is left with an error nobody receives.
     */
    fun upload(image1: File, image2: File, video: File): Single<String> =
        Single.concat(upload(image1, IMAGE_TYPE), upload(image2, IMAGE_TYPE), upload(video, VIDEO_TYPE))
            .map { it.uuid }
            .toList()
            .flatMap { apiV4Service.createDocument(it) }
            .map { it.uuid }
            .subscribeOn(schedulersProvider.io)
            .observeOn(schedulersProvider.ui)

    private fun upload(file: File, mimeType: String) =
        Single.defer { apiV4Service.uploadBinary(file.name, mimeType, file.readBytes()) }

    private companion object {
        const val IMAGE_TYPE = "image/jpeg"
        const val VIDEO_TYPE = "video/mp4"
    }
}
