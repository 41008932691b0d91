/*
 * Builds InitializationPresenter objects for Dagger, each given an SDKConfigRepository and a
 * SchedulersProvider. The factory holds only the two providers and asks each one for a value on
 * every get call. That way, each presenter gets whatever instances the providers' scopes hand out.
 */
package com.ixsafen.android.sdk.capture.internal.ui.viewmodel;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.internal.config.SDKConfigRepository;
import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import javax.inject.Provider;

public final class InitializationPresenter_Factory implements Factory<InitializationPresenter> {
  private final Provider<SDKConfigRepository> sdkConfigRepositoryProvider;

  /**
   * The schedulers come through their own provider, so a different SchedulersProvider binding can
   * be swapped in without changing this factory.
   */
  private final Provider<SchedulersProvider> schedulersProvider;

  public InitializationPresenter_Factory(
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.sdkConfigRepositoryProvider = sdkConfigRepositoryProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public InitializationPresenter get() {
    // Repository first, then schedulers; this order follows newInstance's parameter list.
    return newInstance(sdkConfigRepositoryProvider.get(), schedulersProvider.get());
  }

  public static InitializationPresenter_Factory create(
      Provider<SDKConfigRepository> sdkConfigRepositoryProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    return new InitializationPresenter_Factory(sdkConfigRepositoryProvider, schedulersProvider);
  }

  /**
   * Builds a presenter directly when both dependencies are already in hand.
   */
  public static InitializationPresenter newInstance(SDKConfigRepository sdkConfigRepository,
      SchedulersProvider schedulersProvider) {
    return new InitializationPresenter(sdkConfigRepository, schedulersProvider);
  }
}
