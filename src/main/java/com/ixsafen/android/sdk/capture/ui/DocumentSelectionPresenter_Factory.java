/*
 * Builds DocumentSelectionPresenter objects for Dagger, each holding an AnalyticsInteractor taken
 * from the injected provider when get runs. The fragment's members injector reaches this factory
 * through its presenter provider.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import javax.inject.Provider;

public final class DocumentSelectionPresenter_Factory implements Factory<DocumentSelectionPresenter> {
  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  public DocumentSelectionPresenter_Factory(
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
  }

  @Override
  public DocumentSelectionPresenter get() {
    // The analytics interactor is resolved on every call, so whether presenters share it depends
    // on the binding's scope.
    return newInstance(analyticsInteractorProvider.get());
  }

  public static DocumentSelectionPresenter_Factory create(
      Provider<AnalyticsInteractor> analyticsInteractorProvider) {
    return new DocumentSelectionPresenter_Factory(analyticsInteractorProvider);
  }

  /**
   * Builds a presenter directly from a ready interactor and skips the provider.
   */
  public static DocumentSelectionPresenter newInstance(AnalyticsInteractor analyticsInteractor) {
    return new DocumentSelectionPresenter(analyticsInteractor);
  }
}
