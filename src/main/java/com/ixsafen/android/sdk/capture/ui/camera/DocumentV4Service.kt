/*
 * Wraps IxsafenApiService with two calls: creating a document from a list of ids, and uploading
 * JPEG bytes under a generated file name. Both methods return the service's Single as it is, with
 * no threading or error handling added here.
 */
package com.ixsafen.android.sdk.capture.ui.camera

import com.ixsafen.android.sdk.capture.network.IxsafenApiService
import com.ixsafen.api.client.data.BinaryMediaUpload
import com.ixsafen.api.client.data.DocumentCreateResponse
import io.reactivex.rxjava3.core.Single

open class DocumentV4Service(
    private val apiV4Service: IxsafenApiService
) {

    open fun createDocument(uuidList: MutableList<String>): Single<DocumentCreateResponse> {
        return apiV4Service.createDocument(uuidList)
    }

    /**
     * The fileName argument only supplies a suffix. The uploaded name therefore always starts with
     * PICTURE_FILENAME and ends with .jpg, and the MIME type sent is always image/jpeg.
     */
    open fun uploadBinary(data: ByteArray, fileName: String?): Single<BinaryMediaUpload> {
        return apiV4Service.uploadBinary(
            getPictureFileName(fileName),
            FILE_TYPE_JPG,
            data
        )
    }

    /**
     * A null extraInfo gives "ixsafen_captured_image.jpg"; "front" gives
     * "ixsafen_captured_image_front.jpg".
     */
    private fun getPictureFileName(extraInfo: String? = null): String {
        val name = if (extraInfo == null) {
            PICTURE_FILENAME
        } else {
            "${PICTURE_FILENAME}_${extraInfo}"
        }
        return name + PICTURE_FILE_EXTENSION
    }

    companion object {
        const val PICTURE_FILE_EXTENSION = ".jpg"
        const val PICTURE_FILENAME = "ixsafen_captured_image"
        const val FILE_TYPE_JPG = "image/jpeg"
    }
}
