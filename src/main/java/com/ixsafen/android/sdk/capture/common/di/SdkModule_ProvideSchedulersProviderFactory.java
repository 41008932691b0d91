/*
 * Hands out the SchedulersProvider that the SdkModule instance given at construction returns, with
 * no other inputs, and asks the module again on each get().
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;

public final class SdkModule_ProvideSchedulersProviderFactory implements Factory<SchedulersProvider> {
  private final SdkModule module;

  public SdkModule_ProvideSchedulersProviderFactory(SdkModule module) {
    this.module = module;
  }

  @Override
  public SchedulersProvider get() {
    // No providers are resolved, so get() cannot fail on a dependency; any failure comes from the
    // module method or the null check.
    return provideSchedulersProvider(module);
  }

  public static SdkModule_ProvideSchedulersProviderFactory create(SdkModule module) {
    return new SdkModule_ProvideSchedulersProviderFactory(module);
  }

  public static SchedulersProvider provideSchedulersProvider(SdkModule instance) {
    // The provider goes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSchedulersProvider());
  }
}
