/*
 * Exposes the EnterpriseConfig returned by the SdkModule instance passed to the constructor.
 * Unlike the production-module factories, it depends on that passed-in module object and not on a
 * shared INSTANCE.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.config.EnterpriseConfig;

public final class SdkModule_ProvideEnterpriseConfigFactory implements Factory<EnterpriseConfig> {
  private final SdkModule module;

  public SdkModule_ProvideEnterpriseConfigFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public EnterpriseConfig get() {
    // No providers are involved, so each call simply asks the same module again, and whether the
    // same config comes back depends on the module.
    return provideEnterpriseConfig(module);
  }

  public static SdkModule_ProvideEnterpriseConfigFactory create(SdkModule module) {
    return new SdkModule_ProvideEnterpriseConfigFactory(module);
  }

  public static EnterpriseConfig provideEnterpriseConfig(SdkModule instance) {
    // The config goes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideEnterpriseConfig());
  }
}
