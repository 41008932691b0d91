// Stands in for the retired Kotlin Android Extensions synthetic views of the layout
// ixsafen_fragment_flow_capture: each property looks its view up by id in the fragment's view.
package kotlinx.android.synthetic.main.ixsafen_fragment_flow_capture

import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.widget.Button
import com.ixsafen.android.sdk.capture.ui.widget.EdgeDetectionFrameView
import com.ixsafen.android.sdk.capture.ui.widget.FlowStepsIndicatorView
import com.ixsafen.android.sdk.capture.validation.CaptureValidationBubble

val Fragment.btnCaptureAction: Button get() = requireView().findViewById(R.id.btnCaptureAction)
val Fragment.mainText: TextView get() = requireView().findViewById(R.id.mainText)
val Fragment.secondaryText: TextView get() = requireView().findViewById(R.id.secondaryText)
val Fragment.infoMessageBubble: CaptureValidationBubble get() = requireView().findViewById(R.id.infoMessageBubble)
val Fragment.flowStepsIndicator: FlowStepsIndicatorView get() = requireView().findViewById(R.id.flowStepsIndicator)
val Fragment.edgeDetectionFrame: EdgeDetectionFrameView get() = requireView().findViewById(R.id.edgeDetectionFrame)
val Fragment.bottomInfoContainer: View get() = requireView().findViewById(R.id.bottomInfoContainer)
