/*
 * Runs the API client and DocumentV4Service against an in-process stub server that accepts only
 * the token sdk-token. The steps must run in order: fetch the SDK configuration, upload one image,
 * create a document from the returned media id, then upload an auth selfie. Each step after the
 * upload needs ids that the server stored earlier, and the test reads what was stored back from
 * the server's maps.
 */
package com.ixsafen.api.client

import android.os.Build
import com.google.gson.JsonParser
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.network.apiService
import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider
import com.ixsafen.android.sdk.capture.ui.camera.DocumentV4Service
import com.ixsafen.android.sdk.capture.utils.IxsafenApiUtil
import com.ixsafen.api.client.token.Token
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class IxsafenAPITest {

    private val server = IxsafenStubServer("sdk-token")
    private val config = IxsafenConfig(server.baseUrl, "sdk-token")
    private val jpeg = byteArrayOf(0xFF.toByte(), 0xD8.toByte(), 0x00, 0x0D, 0x0A, 0xFF.toByte(), 0xD9.toByte())

    /**
     * Stops the server, which starts listening as soon as it is constructed, so that its port and
     * threads are freed after each test.
     */
    @After
    fun stop() = server.close()

    @Test
    fun clientFetchesConfigurationUploadsAndCreatesDocument() {
        val client = IxsafenApiUtil.createIxsafenApiClient(ApiV3TokenProvider(Token("sdk-token")), config)
        val configuration = client.sdkConfiguration.blockingGet()
        assertEquals("remote", configuration.source)
        // The expected 2 and 6000 are the max_retries and video_length_ms values the stub server
        // returns, read through the client's snake_case field mapping.
        assertEquals(2, configuration.validations?.onDevice?.document?.maxRetries)
        assertEquals(6000L, configuration.documentCapture?.videoLengthMs)

        val documents = DocumentV4Service(apiService(config))
        val mediaId = documents.uploadBinary(jpeg, "front").blockingGet().uuid
        val media = server.media.getValue(mediaId)
        assertEquals("ixsafen_captured_image_front.jpg", media.fileName)
        assertEquals("image/jpeg", media.contentType)
        assertArrayEquals(jpeg, media.data)
        assertEquals(IxsafenAPI.SDK_SOURCE, media.fields["sdk_source"])
        assertEquals(BuildConfig.SDK_VERSION, media.fields["sdk_version"])
        val metadata = JsonParser.parseString(media.fields.getValue("sdk_metadata")).asJsonObject
        assertEquals(Build.MODEL, metadata.getAsJsonObject("system")["model"].asString)
        assertEquals(Build.VERSION.SDK_INT, metadata.getAsJsonObject("system")["android_api_level"].asInt)
        assertEquals(1, metadata["take_count"].asInt)

        val documentId = documents.createDocument(mutableListOf(mediaId)).blockingGet().uuid
        assertEquals(listOf(mediaId), server.documents[documentId])

        val selfie = client.uploadAuthSelfie("applicant-1", "selfie.jpg", "image/jpeg", jpeg).blockingGet()
        // The stub server computes no face-match or anti-spoofing score and always answers with
        // success false. A false result here therefore still goes with a stored selfie, which the
        // next lines check.
        assertFalse(selfie.isSuccess)
        val stored = server.selfies.getValue(selfie.id)
        assertEquals("applicant-1", stored.fields["applicant_id"])
        assertArrayEquals(jpeg, stored.data)
    }
}
