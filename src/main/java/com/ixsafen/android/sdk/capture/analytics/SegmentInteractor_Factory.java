/*
 * Builds a SegmentInteractor from an AnalyticsApi and an IdentityInteractor. Each is held as a
 * provider and resolved only when get() runs. create() matches the constructor, and newInstance()
 * lets a caller that already holds both objects skip the providers.
 */
package com.ixsafen.android.sdk.capture.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SegmentInteractor_Factory implements Factory<SegmentInteractor> {
  private final Provider<AnalyticsApi> analyticsApiProvider;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  public SegmentInteractor_Factory(Provider<AnalyticsApi> analyticsApiProvider,
      Provider<IdentityInteractor> identityInteractorProvider) {
    this.analyticsApiProvider = analyticsApiProvider;
    this.identityInteractorProvider = identityInteractorProvider;
  }

  @Override
  public SegmentInteractor get() {
    // Both providers are resolved on each call, AnalyticsApi first, and each call returns a fresh
    // SegmentInteractor; an exception from either provider stops construction.
    return newInstance(analyticsApiProvider.get(), identityInteractorProvider.get());
  }

  public static SegmentInteractor_Factory create(Provider<AnalyticsApi> analyticsApiProvider,
      Provider<IdentityInteractor> identityInteractorProvider) {
    return new SegmentInteractor_Factory(analyticsApiProvider, identityInteractorProvider);
  }

  public static SegmentInteractor newInstance(AnalyticsApi analyticsApi,
      IdentityInteractor identityInteractor) {
    return new SegmentInteractor(analyticsApi, identityInteractor);
  }
}
