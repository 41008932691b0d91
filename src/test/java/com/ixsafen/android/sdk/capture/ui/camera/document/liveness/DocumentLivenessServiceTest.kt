/*
 * Uploads two images and a video through DocumentLivenessService to the stub server and checks
 * that the created document's media match the files in order, name, content type and bytes.
 * Trampoline schedulers run the chain on the calling thread, so blockingGet returns the document
 * id once every upload and the document creation have finished.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider
import com.ixsafen.android.sdk.capture.network.apiService
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.nio.file.Files

@RunWith(RobolectricTestRunner::class)
class DocumentLivenessServiceTest {

    @Test
    fun uploadsBothImagesAndVideoThenCreatesTheDocument() = IxsafenStubServer("sdk-token").use { server ->
        val schedulers = object : SchedulersProvider() {
            // Trampoline runs each task on the current thread, so the upload chain does not need
            // the main looper or a background thread.
            override val io = Schedulers.trampoline()
            override val ui = Schedulers.trampoline()
        }
        val service = DocumentLivenessService_Factory.newInstance(apiService(IxsafenConfig(server.baseUrl, "sdk-token")), schedulers)
        val dir = Files.createTempDirectory("capture").toFile().apply { deleteOnExit() }
        // Each file holds its own index followed by -1, so the three bodies differ and any mix-up
        // fails the byte comparison.
        val files = listOf("IXSAFEN_DL_IMG_1_a.jpg", "IXSAFEN_DL_IMG_2_a.jpg", "IXSAFEN_DL_VID_a.mp4").mapIndexed { index, name ->
            dir.resolve(name).apply { writeBytes(byteArrayOf(index.toByte(), -1)); deleteOnExit() }
        }

        val documentId = service.upload(files[0], files[1], files[2]).blockingGet()

        // Media ids are taken in the order the server stored them for the document. Matching them
        // against files therefore checks the upload order image 1, image 2, video.
        val media = server.documents.getValue(documentId).map { server.media.getValue(it) }
        assertEquals(files.map { it.name }, media.map { it.fileName })
        assertEquals(listOf("image/jpeg", "image/jpeg", "video/mp4"), media.map { it.contentType })
        files.zip(media).forEach { (file, upload) -> assertArrayEquals(file.readBytes(), upload.data) }
    }
}
