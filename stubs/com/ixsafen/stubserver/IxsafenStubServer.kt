// Stands for the SDK's server, which can't be had here: a small in-process HTTP(S) server on
// 127.0.0.1 and a free port serving the routes of com.ixsafen.api.client.IxsafenService and
// LivenessIntroVideoAPI. It keeps uploads in memory, creates documents only from media ids it
// holds, and refuses a wrong SDK token with 401. It computes no face-match or anti-spoofing
// score for an auth selfie and says so in its answer.
package com.ixsafen.stubserver

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.Closeable
import java.io.File
import java.net.InetSocketAddress
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import javax.net.ssl.SSLContext

/**
 * Starts at once. [sslContext] makes it serve HTTPS with that context's key; [introVideo] is the
 * file served as the liveness intro video (404 without one).
 */
class IxsafenStubServer(
    val token: String,
    sslContext: SSLContext? = null,
    private val introVideo: ByteArray? = null
) : Closeable {

    /** A stored multipart upload: the file part and the plain form fields sent with it. */
    class Upload(val fileName: String?, val contentType: String?, val data: ByteArray, val fields: Map<String, String>)

    private class Part(val name: String, val fileName: String?, val contentType: String?, val data: ByteArray)

    val media = ConcurrentHashMap<String, Upload>()
    val selfies = ConcurrentHashMap<String, Upload>()

    /** Document id -> the media ids it was created from. */
    val documents = ConcurrentHashMap<String, List<String>>()

    private val gson = Gson()
    private val server: HttpServer = InetSocketAddress("127.0.0.1", 0).let { address ->
        if (sslContext == null) HttpServer.create(address, 0)
        else HttpsServer.create(address, 0).apply { httpsConfigurator = HttpsConfigurator(sslContext) }
    }

    val baseUrl: String
        get() = "${if (server is HttpsServer) "https" else "http"}://127.0.0.1:${server.address.port}/"

    init {
        server.createContext("/") { exchange ->
            try {
                handle(exchange)
            } finally {
                exchange.close()
            }
        }
        server.start()
    }

    override fun close() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val route = "${exchange.requestMethod} ${exchange.requestURI.path}"
        if (route == "GET /v3/liveness_intro_video") {
            return if (introVideo == null) exchange.replyJson(404, mapOf("error" to "no intro video configured"))
            else exchange.reply(200, introVideo, "video/mp4")
        }
        val authorization = exchange.requestHeaders.getFirst("Authorization")
        if (authorization != "Bearer $token" && authorization != "Token token=$token") {
            return exchange.replyJson(401, mapOf("error" to "invalid or expired SDK token"))
        }
        when (route) {
            "GET /v3.3/sdk/configurations" -> exchange.reply(200, CONFIGURATION.toByteArray(), "application/json")
            "GET /v3.3/consents/page" -> exchange.reply(200, CONSENT_PAGE.toByteArray(), "text/html; charset=utf-8")
            "POST /v4/binary_media" -> {
                val id = UUID.randomUUID().toString()
                media[id] = exchange.readUpload("file") ?: return exchange.replyJson(400, mapOf("error" to "no file part"))
                exchange.replyJson(201, mapOf("uuid" to id))
            }
            "POST /v3/auth_selfies" -> {
                val id = UUID.randomUUID().toString()
                selfies[id] = exchange.readUpload("selfie") ?: return exchange.replyJson(400, mapOf("error" to "no selfie part"))
                exchange.replyJson(201, mapOf("id" to id, "success" to false,
                    "detail" to "face-match and anti-spoofing scores are not computed by the stub server"))
            }
            "POST /v4/documents" -> {
                val ids = exchange.requestBody.reader().use { gson.fromJson(it, Map::class.java) }?.get("media_uuids") as? List<*>
                val unknown = ids?.filterNot { it is String && media.containsKey(it) }
                if (ids.isNullOrEmpty() || !unknown.isNullOrEmpty()) {
                    return exchange.replyJson(422, mapOf("error" to "unknown media ids: $unknown"))
                }
                val id = UUID.randomUUID().toString()
                documents[id] = ids.map { it as String }
                exchange.replyJson(201, mapOf("uuid" to id, "media_uuids" to ids))
            }
            else -> exchange.replyJson(404, mapOf("error" to "no route $route"))
        }
    }

    private fun HttpExchange.reply(code: Int, body: ByteArray, type: String) {
        responseHeaders.add("Content-Type", type)
        sendResponseHeaders(code, body.size.toLong())
        responseBody.write(body)
    }

    private fun HttpExchange.replyJson(code: Int, body: Any) = reply(code, gson.toJson(body).toByteArray(), "application/json")

    /** Reads a multipart/form-data body: the part named [filePart] and every plain field. */
    private fun HttpExchange.readUpload(filePart: String): Upload? {
        val boundary = requestHeaders.getFirst("Content-Type")?.substringAfter("boundary=", "") ?: ""
        if (boundary.isEmpty()) return null
        // ISO-8859-1 maps every byte to one char, so file bytes survive the text handling.
        val body = String(requestBody.readBytes(), Charsets.ISO_8859_1)
        val parts = body.split("--$boundary").drop(1).dropLast(1).map { raw ->
            val headerEnd = raw.indexOf("\r\n\r\n")
            val headers = raw.substring(0, headerEnd)
            Part(
                Regex("; name=\"([^\"]*)\"").find(headers)?.groupValues?.get(1).orEmpty(),
                Regex("filename=\"([^\"]*)\"").find(headers)?.groupValues?.get(1),
                Regex("Content-Type: *(.+)", RegexOption.IGNORE_CASE).find(headers)?.groupValues?.get(1)?.trim(),
                raw.substring(headerEnd + 4, raw.length - 2).toByteArray(Charsets.ISO_8859_1)
            )
        }
        val file = parts.firstOrNull { it.name == filePart && it.fileName != null } ?: return null
        val fields = parts.filter { it.fileName == null }.associate { it.name to String(it.data, Charsets.UTF_8) }
        return Upload(file.fileName, file.contentType, file.data, fields)
    }

    private companion object {
        const val CONFIGURATION = """{"source":"remote",
            "validations":{"on_device":{"document":{"max_retries":2,"applies_to":[{"platform":"ALL"}]}}},
            "document_capture":{"torch_turn_on_time_ms":1000,"video_length_ms":6000},
            "experimental_features":{"enable_image_quality_service":false,"enable_multi_frame_capture":false}}"""
        const val CONSENT_PAGE = "<html><body><h1>Consent</h1><p>Your document images and video are " +
            "processed to verify your identity.</p></body></html>"
    }
}

/** Runs the server alone: args are the SDK token to accept and, optionally, an intro video file. */
fun main(args: Array<String>) {
    val server = IxsafenStubServer(args.getOrElse(0) { "stub-sdk-token" }, introVideo = args.getOrNull(1)?.let { File(it).readBytes() })
    println("Ixsafen stub server at ${server.baseUrl} accepting SDK token ${server.token}")
}
