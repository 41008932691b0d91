// Stands in for the retired Kotlin Android Extensions synthetic views of the layout
// ixsafen_activity_capture_refactored: each property looks its view up by id in the activity.
package kotlinx.android.synthetic.main.ixsafen_activity_capture_refactored

import android.app.Activity
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.view.CameraSourcePreview

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.cameraPreview: CameraSourcePreview get() = findViewById(R.id.cameraPreview)
val Activity.content: View get() = findViewById(R.id.content)
