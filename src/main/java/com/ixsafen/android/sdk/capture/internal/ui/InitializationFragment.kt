/*
 * Fragment with a progress layout that waits for the presenter's onConfigurationFetchComplete
 * stream, then tells the host activity to move on through NextActionListener. The presenter is
 * injected from the SDK component once the activity reaches ON_CREATE. onStart reads that lateinit
 * field, so injection must already have run. The subscription lives only from onStart to onStop,
 * and errors are only logged.
 */
package com.ixsafen.android.sdk.capture.internal.ui

import android.content.Context
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.ixsafen.android.sdk.capture.R
import com.ixsafen.android.sdk.capture.common.SdkController
import com.ixsafen.android.sdk.capture.internal.ui.viewmodel.InitializationPresenter
import com.ixsafen.android.sdk.capture.internal.util.annotation.InternalIxsafenApi
import com.ixsafen.android.sdk.capture.ui.NextActionListener
import com.ixsafen.android.sdk.capture.utils.plusAssign
import io.reactivex.rxjava3.disposables.CompositeDisposable
import javax.inject.Inject

@InternalIxsafenApi
public class InitializationFragment : Fragment(R.layout.ixsafen_progress_dialog_layout) {

    companion object {
        private val TAG = InitializationFragment::class.java.simpleName

        public fun newInstance(): InitializationFragment = InitializationFragment()
    }

    @Inject
    internal lateinit var initializationPresenter: InitializationPresenter

    private var nextActionListener: NextActionListener? = null

    private val disposable = CompositeDisposable()

    public override fun onAttach(context: Context) {
        super.onAttach(context)
        // An observer added after the activity is created still receives ON_CREATE as the
        // lifecycle catches it up. It removes itself after injecting, so injection runs once per
        // attach.
        requireActivity().lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == Lifecycle.Event.ON_CREATE) {
                    SdkController.getInstance().getSdkComponent().inject(this@InitializationFragment)
                    source.lifecycle.removeObserver(this)
                }
            }
        })
        // This is null when the host does not implement NextActionListener, and then completion is
        // silently dropped.
        nextActionListener = context as? NextActionListener
    }

    public override fun onDetach() {
        super.onDetach()
        nextActionListener = null
    }

    public override fun onStart() {
        super.onStart()
        disposable += initializationPresenter.onConfigurationFetchComplete.subscribe({
            nextActionListener?.onNext()
        }, { Log.e(TAG, "Failed to complete initialization", it) })
    }

    public override fun onStop() {
        super.onStop()
        // clear() disposes the subscription but leaves the container usable, so the next onStart
        // can subscribe again.
        disposable.clear()
    }
}
