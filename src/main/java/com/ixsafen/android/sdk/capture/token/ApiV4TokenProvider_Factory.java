/*
 * Builds ApiV4TokenProvider objects for Dagger by wrapping a Token obtained from the injected
 * provider each time get runs.
 */
package com.ixsafen.android.sdk.capture.token;

import dagger.internal.Factory;

import com.ixsafen.api.client.token.Token;
import javax.inject.Provider;

public final class ApiV4TokenProvider_Factory implements Factory<ApiV4TokenProvider> {
  private final Provider<Token> tokenProvider;

  public ApiV4TokenProvider_Factory(Provider<Token> tokenProvider) {
    this.tokenProvider = tokenProvider;
  }

  @Override
  public ApiV4TokenProvider get() {
    // A new Token lookup happens on every get; reuse of the token depends only on how the Token
    // binding is scoped.
    return newInstance(tokenProvider.get());
  }

  public static ApiV4TokenProvider_Factory create(Provider<Token> tokenProvider) {
    return new ApiV4TokenProvider_Factory(tokenProvider);
  }

  public static ApiV4TokenProvider newInstance(Token token) {
    return new ApiV4TokenProvider(token);
  }
}
