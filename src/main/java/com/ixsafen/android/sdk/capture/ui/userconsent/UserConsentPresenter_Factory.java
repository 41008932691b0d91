/*
 * Builds UserConsentPresenter instances for Dagger by pulling a repository, an analytics
 * interactor and a schedulers provider from injected providers. The providers themselves are
 * stored, not their values, so each get call asks them again, and whether collaborators are shared
 * depends on how those providers are scoped.
 */
package com.ixsafen.android.sdk.capture.ui.userconsent;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

public final class UserConsentPresenter_Factory implements Factory<UserConsentPresenter> {
  private final Provider<UserConsentRepository> userConsentRepositoryProvider;

  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public UserConsentPresenter_Factory(
      Provider<UserConsentRepository> userConsentRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.userConsentRepositoryProvider = userConsentRepositoryProvider;
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public UserConsentPresenter get() {
    return newInstance(
        userConsentRepositoryProvider.get(),
        analyticsInteractorProvider.get(),
        schedulersProvider.get());
  }

  public static UserConsentPresenter_Factory create(
      Provider<UserConsentRepository> userConsentRepositoryProvider,
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new UserConsentPresenter_Factory(userConsentRepositoryProvider, analyticsInteractorProvider, schedulersProvider);
  }

  /**
   * Static path for callers that already hold resolved dependencies, bypassing the providers
   * entirely.
   */
  public static UserConsentPresenter newInstance(UserConsentRepository userConsentRepository,
      AnalyticsInteractor analyticsInteractor, SchedulersProvider schedulersProvider) {
    return new UserConsentPresenter(userConsentRepository, analyticsInteractor, schedulersProvider);
  }
}
