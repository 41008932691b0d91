package com.ixsafen.android.sdk.capture.config;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.IxsafenConfig;
import javax.inject.Provider;

/**
 * Every get() creates a new ConfigurationInteractor around the IxsafenConfig the provider returns
 * at that call. This class keeps none.
 */
public final class ConfigurationInteractor_Factory implements Factory<ConfigurationInteractor> {
  private final Provider<IxsafenConfig> ixsafenConfigProvider;

  public ConfigurationInteractor_Factory(Provider<IxsafenConfig> ixsafenConfigProvider) {
    this.ixsafenConfigProvider = ixsafenConfigProvider;
  }

  public static ConfigurationInteractor_Factory create(Provider<IxsafenConfig> ixsafenConfigProvider) {
    return new ConfigurationInteractor_Factory(ixsafenConfigProvider);
  }

  /**
   * Lets callers with an IxsafenConfig build the interactor without a provider.
   */
  public static ConfigurationInteractor newInstance(IxsafenConfig ixsafenConfig) {
    return new ConfigurationInteractor(ixsafenConfig);
  }

  @Override
  public ConfigurationInteractor get() {
    return newInstance(ixsafenConfigProvider.get());
  }
}
