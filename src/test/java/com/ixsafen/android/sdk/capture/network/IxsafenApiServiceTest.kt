/*
 * Exercises IxsafenApiService against IxsafenStubServer. One test maps a rejected request, a
 * refused token and an unreachable server to three distinct UploadErrorType values. The other
 * serves TLS with a freshly generated self-signed key and checks that a wrong pin fails while the
 * matching pin lets an upload complete.
 */
package com.ixsafen.android.sdk.capture.network

import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.upload.UploadErrorType
import com.ixsafen.android.sdk.capture.upload.UploadException
import com.ixsafen.stubserver.IxsafenStubServer
import io.reactivex.rxjava3.core.Single
import okhttp3.CertificatePinner
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File
import java.security.KeyStore
import java.security.cert.X509Certificate
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext

@RunWith(RobolectricTestRunner::class)
class IxsafenApiServiceTest {

    /**
     * materialize turns a failure into a notification, so blockingGet returns instead of throwing.
     * A success leaves error null, and the cast then throws and fails the test.
     */
    private fun errorOf(single: Single<*>) = (single.materialize().blockingGet().error as UploadException).errorType

    @Test
    fun failuresAreToldApart() {
        val server = IxsafenStubServer("sdk-token")
        val service = apiService(IxsafenConfig(server.baseUrl, "sdk-token"))
        assertEquals(UploadErrorType.Generic, errorOf(service.createDocument(listOf("no-such-media"))))
        // Same server with a different token: this refusal must map to TokenExpired, not to
        // Generic.
        val refused = apiService(IxsafenConfig(server.baseUrl, "expired-token"))
        assertTrue(errorOf(refused.uploadBinary("a.jpg", "image/jpeg", byteArrayOf(1))) is UploadErrorType.TokenExpired)
        // Closing comes last because the first two cases need the server to answer; after it, the
        // same service can no longer connect.
        server.close()
        assertEquals(UploadErrorType.Network, errorOf(service.createDocument(listOf("id"))))
    }

    @Test
    fun pinnedCertificateIsEnforced() {
        // Only the unique temporary path is kept, because keytool writes the keystore file itself.
        val keyStore = File.createTempFile("stub", ".p12").apply { delete(); deleteOnExit() }
        // keytool is taken from the running JDK, and the SAN entry for the loopback IP lets the
        // certificate pass hostname checks against the local server.
        val keytool = File(System.getProperty("java.home"), "bin/keytool").path
        ProcessBuilder(keytool, "-genkeypair", "-alias", "stub", "-keyalg", "RSA", "-dname", "CN=127.0.0.1",
            "-ext", "SAN=ip:127.0.0.1", "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.path,
            "-storepass", PASSWORD).start().waitFor()
        val keys = KeyStore.getInstance("PKCS12").apply { keyStore.inputStream().use { load(it, PASSWORD.toCharArray()) } }
        val ssl = SSLContext.getInstance("TLS").apply {
            init(KeyManagerFactory.getInstance("SunX509").apply { init(keys, PASSWORD.toCharArray()) }.keyManagers, null, null)
        }
        // The client trusts the server's self-signed certificate, so only the pin decides.
        val trustProperties = mapOf("javax.net.ssl.trustStore" to keyStore.path,
            "javax.net.ssl.trustStorePassword" to PASSWORD, "javax.net.ssl.trustStoreType" to "PKCS12")
        // The previous values are kept so the finally block can restore each property, or clear it
        // if it was unset.
        val saved = trustProperties.mapValues { System.getProperty(it.key) }
        trustProperties.forEach { (key, value) -> System.setProperty(key, value) }
        try {
            IxsafenStubServer("sdk-token", ssl).use { server ->
                val wrongPin = "sha256/" + "A".repeat(43) + "="
                val error = errorOf(apiService(IxsafenConfig(server.baseUrl, "sdk-token", listOf(wrongPin))).createDocument(listOf("id")))
                assertTrue((error as UploadErrorType.InvalidCertificate).message.startsWith("Certificate pinning failure"))

                // CertificatePinner.pin hashes the certificate's public key into the same sha256/
                // form as wrongPin.
                val rightPin = CertificatePinner.pin(keys.getCertificate("stub") as X509Certificate)
                apiService(IxsafenConfig(server.baseUrl, "sdk-token", listOf(rightPin)))
                    .uploadBinary("a.jpg", "image/jpeg", byteArrayOf(1)).test().await().assertComplete()
            }
        } finally {
            saved.forEach { (key, value) -> if (value == null) System.clearProperty(key) else System.setProperty(key, value) }
        }
    }

    private companion object {
        const val PASSWORD = "stub-pass"
    }
}
