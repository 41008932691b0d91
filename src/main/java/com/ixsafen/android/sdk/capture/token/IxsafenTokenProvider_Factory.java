/*
 * Builds IxsafenTokenProvider objects for Dagger from three pieces: a Token, an ApiV3TokenProvider
 * and an ApiV4TokenProvider. On each get, the factory resolves all three through their providers,
 * and both API-level providers themselves depend on a Token. So the outer token and the inner ones
 * are the same object only if the Token binding is scoped.
 */
package com.ixsafen.android.sdk.capture.token;

import dagger.internal.Factory;

import com.ixsafen.api.client.token.Token;
import javax.inject.Provider;

public final class IxsafenTokenProvider_Factory implements Factory<IxsafenTokenProvider> {
  private final Provider<Token> tokenProvider;

  private final Provider<ApiV3TokenProvider> apiV3Provider;

  private final Provider<ApiV4TokenProvider> apiV4Provider;

  public IxsafenTokenProvider_Factory(Provider<Token> tokenProvider,
      Provider<ApiV3TokenProvider> apiV3Provider, Provider<ApiV4TokenProvider> apiV4Provider) {
    this.tokenProvider = tokenProvider;
    this.apiV3Provider = apiV3Provider;
    this.apiV4Provider = apiV4Provider;
  }

  @Override
  public IxsafenTokenProvider get() {
    // Providers are queried in the order token, v3, v4, matching the constructor's parameter
    // order; each call may build a new object.
    return newInstance(tokenProvider.get(), apiV3Provider.get(), apiV4Provider.get());
  }

  public static IxsafenTokenProvider_Factory create(Provider<Token> tokenProvider,
      Provider<ApiV3TokenProvider> apiV3Provider, Provider<ApiV4TokenProvider> apiV4Provider) {
    return new IxsafenTokenProvider_Factory(tokenProvider, apiV3Provider, apiV4Provider);
  }

  public static IxsafenTokenProvider newInstance(Token token, ApiV3TokenProvider apiV3Provider,
      ApiV4TokenProvider apiV4Provider) {
    return new IxsafenTokenProvider(token, apiV3Provider, apiV4Provider);
  }
}
