/*
 * Builds FinalScreenPresenter objects for Dagger, each holding an AnalyticsInteractor resolved
 * from the injected provider when get runs. This is the presenter source that the
 * FinalScreenFragment members injector draws from.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import javax.inject.Provider;

public final class FinalScreenPresenter_Factory implements Factory<FinalScreenPresenter> {
  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  public FinalScreenPresenter_Factory(
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public FinalScreenPresenter get() {
    // The interactor is fetched on each call, so the binding's scope decides whether presenters
    // share it.
    return newInstance(analyticsInteractorProvider.get());
  }

  public static FinalScreenPresenter_Factory create(
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new FinalScreenPresenter_Factory(analyticsInteractorProvider);
  }

  /**
   * Builds a presenter directly when the interactor is already available.
   */
  public static FinalScreenPresenter newInstance(AnalyticsInteractor analyticsInteractor) {
    return new FinalScreenPresenter(analyticsInteractor);
  }
}
