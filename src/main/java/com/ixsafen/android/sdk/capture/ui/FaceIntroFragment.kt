/*
 * A fragment that gets its presenter from the SDK component.
 */
package com.ixsafen.android.sdk.capture.ui

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.common.SdkController
import javax.inject.Inject

class FaceIntroFragment : Fragment() {

    @Inject
    lateinit var presenter: FaceIntroPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The SDK component must already exist, and until this line runs, reading the lateinit
        // presenter throws.
        SdkController.getInstance().getSdkComponent().inject(this)
    }
}
