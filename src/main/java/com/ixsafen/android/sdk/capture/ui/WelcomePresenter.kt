package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig
import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions

class WelcomePresenter(
    analyticsInteractor: AnalyticsInteractor,
    ixsafenRemoteConfig: IxsafenRemoteConfig,
    screenOptions: WelcomeScreenOptions
) {
    /**
     * Builds a presenter for the options the screen is shown with; the rest comes from the component.
     */
    interface Factory {
        fun create(screenOptions: WelcomeScreenOptions): WelcomePresenter
    }
}
