package com.ixsafen.android.sdk.capture.ui.options

/**
 * One step of a flow: what to do ([action]) and the options that step needs, if any.
 */
open class FlowStep(val action: FlowAction) {

    private var options: Any? = null

    fun getOptions(): Any? = options

    fun setOptions(options: Any) {
        this.options = options
    }
}
