/*
 * Loads the consent page through the presenter and shows it as HTML text. Loading states go to the
 * host activity, and errors are shown in a dialog. The presenter is attached once the view exists
 * and detached before the view is destroyed. Pressing accept records the consent and then asks the
 * next-action listener to move on.
 */
package com.ixsafen.android.sdk.capture.ui.userconsent

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.ui.BaseActivity
import com.ixsafen.android.sdk.capture.ui.PageFragment
import com.ixsafen.android.sdk.capture.utils.showErrorDialog

/**
 * Shows the server's consent page; accepting it is tracked before the host moves on.
 */
internal class UserConsentFragment : PageFragment(), UserConsentPresenter.View {

    private val presenter by lazy { SdkController.getInstance().getSdkComponent().userConsentPresenter() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.ixsafen_fragment_user_consent, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<View>(R.id.acceptButton).setOnClickListener {
            // Tracking is called before moving on; with a null listener, a tap only tracks.
            presenter.trackUserConsent()
            nextActionListener?.onNext()
        }
        presenter.attachView(this)
        presenter.getUserConsentPage()
    }

    override fun onDestroyView() {
        presenter.detachView()
        super.onDestroyView()
    }

    override fun onPageReady(content: String) {
        requireView().findViewById<TextView>(R.id.consentText).text =
            HtmlCompat.fromHtml(content, HtmlCompat.FROM_HTML_MODE_LEGACY)
    }

    /**
     * This requires the host activity to be a BaseActivity; any other host makes the cast throw.
     */
    override fun onShowLoading() = (requireActivity() as BaseActivity).setLoading(true)

    override fun onHideLoading() = (requireActivity() as BaseActivity).setLoading(false)

    override fun onShowError(message: String?) = requireContext().showErrorDialog(message)
}
