/*
 * Base of the flow's screens: a subclass gives a layout and reads back the ScreenConfig that
 * newBundle stored with the step tag. Arguments survive recreation, so a screen rebuilt by the
 * system finds its config again.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig

/**
 * A screen of a capture flow. Its step tag and screen config travel in its arguments.
 */
abstract class FlowFragment : Fragment() {

    /**
     * The base class inflates this in onCreateView, so a subclass only supplies the id.
     */
    @get:LayoutRes
    abstract val layoutId: Int

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(layoutId, container, false)

    @Suppress("DEPRECATION")
    protected fun getScreenConfig(): ScreenConfig? = arguments?.getParcelable(KEY_SCREEN_CONFIG)

    /**
     * An instance method, so callers use it inside apply on a new fragment, as
     * InfoFragment.newInstance does.
     */
    fun newBundle(stepTag: String, config: ScreenConfig) = Bundle().apply {
        putString(KEY_FLOW_STEP_ID, stepTag)
        putParcelable(KEY_SCREEN_CONFIG, config)
    }

    companion object {
        /**
         * Public so subclasses can read the tag, while the config key stays private behind
         * getScreenConfig.
         */
        const val KEY_FLOW_STEP_ID = "KEY_FLOW_STEP_ID"
        private const val KEY_SCREEN_CONFIG = "KEY_SCREEN_CONFIG"
    }
}
