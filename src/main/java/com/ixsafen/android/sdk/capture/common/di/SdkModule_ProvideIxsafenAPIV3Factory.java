/*
 * Builds an IxsafenAPI from the SdkModule passed to the constructor and an ApiV3TokenProvider
 * resolved from its provider at each get(). The static provideIxsafenAPIV3 holds the module call
 * and the null check, and code that already has both objects can call it without a factory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.token.ApiV3TokenProvider;
import com.ixsafen.api.client.IxsafenAPI;
import javax.inject.Provider;

public final class SdkModule_ProvideIxsafenAPIV3Factory implements Factory<IxsafenAPI> {
  private final SdkModule module;

  private final Provider<ApiV3TokenProvider> tokenProvider;

  public SdkModule_ProvideIxsafenAPIV3Factory(SdkModule module,
      Provider<ApiV3TokenProvider> tokenProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public IxsafenAPI get() {
    // The token provider is resolved on every call, so each IxsafenAPI gets whatever
    // ApiV3TokenProvider the provider returns at that moment.
    return provideIxsafenAPIV3(module, tokenProvider.get());
  }

  public static SdkModule_ProvideIxsafenAPIV3Factory create(SdkModule module,
      Provider<ApiV3TokenProvider> tokenProvider) {
    return new SdkModule_ProvideIxsafenAPIV3Factory(module, tokenProvider);
  }

  public static IxsafenAPI provideIxsafenAPIV3(SdkModule instance, ApiV3TokenProvider tokenProvider) {
    // This yields the same IxsafenAPI type as the V4 factory; only the token provider type differs.
    return Preconditions.checkNotNullFromProvides(instance.provideIxsafenAPIV3(tokenProvider));
  }
}
