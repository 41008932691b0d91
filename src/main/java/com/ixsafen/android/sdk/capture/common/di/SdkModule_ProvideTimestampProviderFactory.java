/*
 * Supplies a TimestampProvider from the ui.camera.liveness package by asking the SdkModule
 * instance given at construction. The factory has no other inputs and keeps no state beyond that
 * module.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.TimestampProvider;

public final class SdkModule_ProvideTimestampProviderFactory implements Factory<TimestampProvider> {
  private final SdkModule module;

  public SdkModule_ProvideTimestampProviderFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public TimestampProvider get() {
    // Each call goes back to the module, so whether callers share one provider or get fresh ones
    // depends on the module method.
    return provideTimestampProvider(module);
  }

  public static SdkModule_ProvideTimestampProviderFactory create(SdkModule module) {
    return new SdkModule_ProvideTimestampProviderFactory(module);
  }

  public static TimestampProvider provideTimestampProvider(SdkModule instance) {
    // The provider goes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideTimestampProvider());
  }
}
