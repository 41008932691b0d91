/*
 * Declares a class built from the analytics interactor, with no members.
 */
package com.ixsafen.android.sdk.capture.ui

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor

class DocumentSelectionPresenter(analyticsInteractor: AnalyticsInteractor)
