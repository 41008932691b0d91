/*
 * Builds FaceIntroPresenter objects for Dagger, each holding an AnalyticsInteractor resolved from
 * the injected provider when get runs. This is the presenter source that the FaceIntroFragment
 * members injector uses.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import javax.inject.Provider;

public final class FaceIntroPresenter_Factory implements Factory<FaceIntroPresenter> {
  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  public FaceIntroPresenter_Factory(Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public FaceIntroPresenter get() {
    // Resolves the interactor again on every call, so the binding's scope decides whether
    // presenters share one interactor.
    return newInstance(analyticsInteractorProvider.get());
  }

  public static FaceIntroPresenter_Factory create(
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new FaceIntroPresenter_Factory(analyticsInteractorProvider);
  }

  /**
   * Builds a presenter directly from a ready interactor.
   */
  public static FaceIntroPresenter newInstance(AnalyticsInteractor analyticsInteractor) {
    return new FaceIntroPresenter(analyticsInteractor);
  }
}
