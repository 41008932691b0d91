/*
 * Picks the AnalyticsApi implementation for the graph. The EnterpriseConfig is resolved to a
 * value, but the EnterpriseAnalytics and SegmentAnalytics providers are passed on unresolved, so
 * the module INSTANCE gets the config and can choose which analytics provider to call. Because
 * this factory never calls get() on either analytics provider, it builds neither analytics object
 * itself. The static method carries the module call and the null check, and get() only feeds it.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsApi;
import com.ixsafen.android.sdk.capture.analytics.EnterpriseAnalytics;
import com.ixsafen.android.sdk.capture.analytics.SegmentAnalytics;
import com.ixsafen.android.sdk.capture.config.EnterpriseConfig;
import javax.inject.Provider;

public final class SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory implements Factory<AnalyticsApi> {
  private final Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider;

  private final Provider<SegmentAnalytics> segmentAnalyticsProvider;

  private final Provider<EnterpriseConfig> enterpriseConfigProvider;

  public SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory(
      Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider,
      Provider<EnterpriseConfig> enterpriseConfigProvider) {
    this.enterpriseAnalyticsProvider = enterpriseAnalyticsProvider;
    this.segmentAnalyticsProvider = segmentAnalyticsProvider;
    this.enterpriseConfigProvider = enterpriseConfigProvider;
  }

  @Override
  public AnalyticsApi get() {
    // Only the config provider is resolved here, and it is resolved again on every get() instead
    // of once when the factory is created.
    return provideAnalyticsApi$ixsafen_capture_sdk_core_release(enterpriseAnalyticsProvider, segmentAnalyticsProvider, enterpriseConfigProvider.get());
  }

  public static SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory create(
      Provider<EnterpriseAnalytics> enterpriseAnalyticsProvider,
      Provider<SegmentAnalytics> segmentAnalyticsProvider,
      Provider<EnterpriseConfig> enterpriseConfigProvider) {
    return new SdkIxsafenProductionModule_ProvideAnalyticsApi$ixsafen_capture_sdk_core_releaseFactory(enterpriseAnalyticsProvider, segmentAnalyticsProvider, enterpriseConfigProvider);
  }

  /**
   * The two analytics inputs are typed as providers, so a caller using this method directly must
   * also pass providers rather than built objects; the config is the only plain value.
   */
  public static AnalyticsApi provideAnalyticsApi$ixsafen_capture_sdk_core_release(
      Provider<EnterpriseAnalytics> enterpriseAnalytics, Provider<SegmentAnalytics> segmentAnalytics,
      EnterpriseConfig enterpriseConfig) {
    // The shared module INSTANCE makes the choice, and its result goes through
    // Preconditions.checkNotNullFromProvides.
    return Preconditions.checkNotNullFromProvides(SdkIxsafenProductionModule.INSTANCE.provideAnalyticsApi$ixsafen_capture_sdk_core_release(enterpriseAnalytics, segmentAnalytics, enterpriseConfig));
  }
}
