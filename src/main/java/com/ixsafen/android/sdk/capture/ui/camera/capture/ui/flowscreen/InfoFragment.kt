/*
 * Shows an Info screen. onViewCreated reads the config and step tag that newInstance put in the
 * arguments, then fills the text, the icon and the two buttons. Each button reports the step tag
 * to the listener given through setInfoActionListener. The listener is held weakly and cleared in
 * onDestroy, so a tap does nothing when no listener was set or it has been collected.
 */
package com.ixsafen.android.sdk.capture.ui.camera.capture.ui.flowscreen

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.ui.camera.capture.flow.ScreenConfig
import com.ixsafen.android.sdk.capture.ui.widget.Button
import java.lang.ref.WeakReference

/**
 * A message with an icon and two actions, reported to the listener with the step id.
 */
class InfoFragment : FlowFragment() {

    /**
     * Not kept in the arguments, so after recreation this is null until the host sets it again.
     */
    private var infoActionListener: WeakReference<InfoStepActionListener>? = null

    override val layoutId = R.layout.ixsafen_fragment_flow_info

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Fails unless the arguments hold an Info config, so create this fragment only through
        // newInstance.
        val screenConfig = getScreenConfig() as ScreenConfig.Info
        // The tag is read once here and captured by both click listeners.
        val stepTag = requireArguments().getString(KEY_FLOW_STEP_ID)!!
        view.findViewById<TextView>(R.id.mainText).setText(screenConfig.mainStringResId)
        view.findViewById<ImageView>(R.id.icon).setImageResource(screenConfig.iconResId)
        view.findViewById<Button>(R.id.btnFirstAction).apply {
            setText(screenConfig.primaryButtonResId)
            setOnClickListener { infoActionListener?.get()?.onInfoStepAction(stepTag) }
        }
        view.findViewById<Button>(R.id.btnSecondAction).apply {
            setText(screenConfig.secondaryButtonResId)
            setOnClickListener { infoActionListener?.get()?.onInfoStepSecondaryAction(stepTag) }
        }
    }

    override fun onDestroy() {
        infoActionListener?.clear()
        super.onDestroy()
    }

    fun setInfoActionListener(listener: InfoStepActionListener) {
        infoActionListener = WeakReference(listener)
    }

    companion object {
        fun newInstance(stepTag: String, config: ScreenConfig.Info) = InfoFragment().apply {
            arguments = newBundle(stepTag, config)
        }
    }
}
