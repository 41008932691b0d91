/*
 * Builds ApiV3TokenProvider objects for Dagger by wrapping a Token obtained from the injected
 * provider each time get runs.
 */
package com.ixsafen.android.sdk.capture.token;

import dagger.internal.Factory;

import com.ixsafen.api.client.token.Token;
import javax.inject.Provider;

public final class ApiV3TokenProvider_Factory implements Factory<ApiV3TokenProvider> {
  private final Provider<Token> tokenProvider;

  public ApiV3TokenProvider_Factory(Provider<Token> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiV3TokenProvider get() {
    // A new Token lookup happens on every get, so each ApiV3TokenProvider wraps whatever Token the
    // binding supplies right then.
    return newInstance(tokenProvider.get());
  }

  public static ApiV3TokenProvider_Factory create(Provider<Token> tokenProvider) {
    return new ApiV3TokenProvider_Factory(tokenProvider);
  }

  public static ApiV3TokenProvider newInstance(Token token) {
    return new ApiV3TokenProvider(token);
  }
}
