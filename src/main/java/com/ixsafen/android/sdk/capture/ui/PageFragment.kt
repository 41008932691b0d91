package com.ixsafen.android.sdk.capture.ui

import android.content.Context
import androidx.fragment.app.Fragment

/**
 * A page whose actions go to the host activity when it is a NextActionListener.
 */
abstract class PageFragment : Fragment() {

    protected var nextActionListener: NextActionListener? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        nextActionListener = context as? NextActionListener
    }

    override fun onDetach() {
        super.onDetach()
        nextActionListener = null
    }
}
