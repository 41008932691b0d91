/*
 * Fragment whose only work is getting its country selection presenter injected from the SDK's
 * shared component on creation.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.ixsafen.android.sdk.capture.common.SdkController
import javax.inject.Inject

class CountrySelectionFragment : Fragment() {

    @Inject
    lateinit var presenter: CountrySelectionPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SdkController.getInstance().getSdkComponent().inject(this)
    }
}
