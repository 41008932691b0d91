/*
 * Builds a SegmentAnalytics around an Analytics taken from the injected provider. The factory
 * keeps only the provider and resolves it when get() runs.
 */
package com.ixsafen.android.sdk.capture.analytics;

import dagger.internal.Factory;

import javax.inject.Provider;
import com.ixsafen.segment.analytics.Analytics;

public final class SegmentAnalytics_Factory implements Factory<SegmentAnalytics> {
  private final Provider<Analytics> analyticsProvider;

  public SegmentAnalytics_Factory(Provider<Analytics> analyticsProvider) {
    this.analyticsProvider = analyticsProvider;
  }

  @Override
  public SegmentAnalytics get() {
    // The provider is resolved on every call, so each new SegmentAnalytics wraps whatever
    // Analytics the provider returns at that moment.
    return newInstance(analyticsProvider.get());
  }

  public static SegmentAnalytics_Factory create(Provider<Analytics> analyticsProvider) {
    return new SegmentAnalytics_Factory(analyticsProvider);
  }

  public static SegmentAnalytics newInstance(Analytics analytics) {
    return new SegmentAnalytics(analytics);
  }
}
