/*
 * Builds an IxsafenAPI from the SdkModule passed to the constructor and an ApiV4TokenProvider
 * resolved from its provider at each get(). The static provideIxsafenAPIV4 holds the module call
 * and the null check, and code that already has both objects can call it without a factory.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.token.ApiV4TokenProvider;
import com.ixsafen.api.client.IxsafenAPI;
import javax.inject.Provider;

public final class SdkModule_ProvideIxsafenAPIV4Factory implements Factory<IxsafenAPI> {
  private final SdkModule module;

  private final Provider<ApiV4TokenProvider> tokenProvider;

  public SdkModule_ProvideIxsafenAPIV4Factory(SdkModule module,
      Provider<ApiV4TokenProvider> tokenProvider) {
    this.module = module;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public IxsafenAPI get() {
    // The token provider is resolved on every call, so each IxsafenAPI gets whatever
    // ApiV4TokenProvider the provider returns at that moment.
    return provideIxsafenAPIV4(module, tokenProvider.get());
  }

  public static SdkModule_ProvideIxsafenAPIV4Factory create(SdkModule module,
      Provider<ApiV4TokenProvider> tokenProvider) {
    return new SdkModule_ProvideIxsafenAPIV4Factory(module, tokenProvider);
  }

  public static IxsafenAPI provideIxsafenAPIV4(SdkModule instance, ApiV4TokenProvider tokenProvider) {
    // This yields the same IxsafenAPI type as the V3 factory; only the token provider type differs.
    return Preconditions.checkNotNullFromProvides(instance.provideIxsafenAPIV4(tokenProvider));
  }
}
