/*
 * Builds WelcomePresenter objects by combining two dependencies resolved from providers with a
 * WelcomeScreenOptions value passed in by the caller. It does not implement Factory, because its
 * get takes an argument. Callers reach it through WelcomePresenter_Factory_Impl, which maps the
 * fragment-facing create(screenOptions) call onto get here. Both providers are resolved on each
 * get call, so each presenter receives their current values.
 */
package com.ixsafen.android.sdk.capture.ui;

import com.ixsafen.android.sdk.capture.analytics.AnalyticsInteractor;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions;
import javax.inject.Provider;

public final class WelcomePresenter_Factory {
  private final Provider<AnalyticsInteractor> analyticsInteractorProvider;

  private final Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider;

  public WelcomePresenter_Factory(Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider) {
    this.analyticsInteractorProvider = analyticsInteractorProvider;
    this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
  }

  /**
   * The interactor and remote config come from providers, while screenOptions passes through
   * unchanged from the caller; parameter order matches the presenter's constructor.
   */
  public WelcomePresenter get(WelcomeScreenOptions screenOptions) {
    return newInstance(analyticsInteractorProvider.get(), ixsafenRemoteConfigProvider.get(), screenOptions);
  }

  public static WelcomePresenter_Factory create(
      Provider<AnalyticsInteractor> analyticsInteractorProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider) {
    return new WelcomePresenter_Factory(analyticsInteractorProvider, ixsafenRemoteConfigProvider);
  }

  /**
   * Builds a presenter directly, with the options as the last argument.
   */
  public static WelcomePresenter newInstance(AnalyticsInteractor analyticsInteractor,
      IxsafenRemoteConfig ixsafenRemoteConfig, WelcomeScreenOptions screenOptions) {
    return new WelcomePresenter(analyticsInteractor, ixsafenRemoteConfig, screenOptions);
  }
}
