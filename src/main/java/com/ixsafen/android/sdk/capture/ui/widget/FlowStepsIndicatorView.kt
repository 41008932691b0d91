package com.ixsafen.android.sdk.capture.ui.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.ixsafen.android.sdk.capture.R

/**
 * Tells the user which capture step of the flow is on screen, e.g. "Step 1 of 2".
 */
class FlowStepsIndicatorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun setStep(step: Int, total: Int) {
        text = context.getString(R.string.ixsafen_flow_steps_indicator, step, total)
    }
}
