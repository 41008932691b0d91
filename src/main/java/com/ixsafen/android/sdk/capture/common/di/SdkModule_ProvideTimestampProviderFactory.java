package com.ixsafen.android.sdk.capture.common.di;

import a.Factory;
import a.NullChecks;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;

public final class SdkModule_ProvideTimestampProviderFactory implements Factory<TimestampProvider> {
  private final SdkModule module;

  public SdkModule_ProvideTimestampProviderFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public TimestampProvider get() {
    // Every call asks the module again, so any reuse of one TimestampProvider depends on
    // SdkModule.
    return provideTimestampProvider(module);
  }

  public static SdkModule_ProvideTimestampProviderFactory create(SdkModule module) {
    return new SdkModule_ProvideTimestampProviderFactory(module);
  }

  public static TimestampProvider provideTimestampProvider(SdkModule instance) {
    // The provider goes through NullChecks.checkNotNull before it is returned.
    return NullChecks.checkNotNull(instance.provideTimestampProvider());
  }
}
