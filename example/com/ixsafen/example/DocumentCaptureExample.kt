package com.ixsafen.example

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ixsafen.android.sdk.capture.DocumentType
import com.ixsafen.android.sdk.capture.IxsafenConfig
import com.ixsafen.android.sdk.capture.flow.CaptureStepDataBundle
import com.ixsafen.android.sdk.capture.ui.CaptureType
import com.ixsafen.android.sdk.capture.ui.camera.capture.ui.LivenessFlowStartActivity
import com.ixsafen.stubserver.IxsafenStubServer
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The shortest host app: it starts the stand-in server on 127.0.0.1, points an IxsafenConfig at
 * it and starts the document video capture through createDocumentIntent, inside Robolectric.
 * Run with: mvn -q test -Dtest=DocumentCaptureExample
 */
@RunWith(RobolectricTestRunner::class)
class DocumentCaptureExample {

    @Test
    fun startDocumentCapture() {
        IxsafenStubServer(token = "example-sdk-token").use { server ->
            val app = RuntimeEnvironment.getApplication()
            // The host app holds the permissions the SDK asks for, as a user would have granted.
            shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
            val config = IxsafenConfig(baseUrl = server.baseUrl, sdkToken = "example-sdk-token")
            val intent = LivenessFlowStartActivity.createDocumentIntent(
                app, config, CaptureStepDataBundle(CaptureType.DOCUMENT, DocumentType.DRIVING_LICENCE)
            )
            val activity = Robolectric.buildActivity(LivenessFlowStartActivity::class.java, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idle()

            val screen = activity.supportFragmentManager.fragments.last()
            println("Stub server: ${server.baseUrl}")
            println("Reached screen ${screen.tag} (${screen.javaClass.simpleName}), titled \"${activity.supportActionBar?.title}\"")
            screen.view?.texts()?.forEach { println("  shows: $it") }
        }
    }
}

private fun View.texts(): List<CharSequence> = when {
    visibility != View.VISIBLE -> emptyList()
    this is TextView -> listOf(text).filter { it.isNotBlank() }
    this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
    else -> emptyList()
}
