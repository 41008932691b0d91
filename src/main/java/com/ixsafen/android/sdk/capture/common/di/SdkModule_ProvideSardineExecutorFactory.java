/*
 * Provides the SardineExecutorInterface that both IxsafenApiService factories take as input, built
 * by the SdkModule instance from an Android Context and a Token. Both inputs sit behind providers
 * and are resolved in get(), Context first, and nothing is cached between calls.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.content.Context;

import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface;
import com.ixsafen.api.client.token.Token;
import javax.inject.Provider;

public final class SdkModule_ProvideSardineExecutorFactory implements Factory<SardineExecutorInterface> {
  private final SdkModule module;

  private final Provider<Context> contextProvider;

  /**
   * Holds a provider of a Token value, not a token-provider object, so the executor receives
   * whatever Token this provider returns at the moment get() runs.
   */
  private final Provider<Token> tokenProvider;

  public SdkModule_ProvideSardineExecutorFactory(SdkModule module,
      Provider<Context> contextProvider, Provider<Token> tokenProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.tokenProvider = tokenProvider;
  }

  @Override
  public SardineExecutorInterface get() {
    return provideSardineExecutor(module, contextProvider.get(), tokenProvider.get());
  }

  public static SdkModule_ProvideSardineExecutorFactory create(SdkModule module,
      Provider<Context> contextProvider, Provider<Token> tokenProvider) {
    return new SdkModule_ProvideSardineExecutorFactory(module, contextProvider, tokenProvider);
  }

  public static SardineExecutorInterface provideSardineExecutor(SdkModule instance, Context context,
      Token token) {
    // The executor goes through Preconditions.checkNotNullFromProvides before it is returned.
    return Preconditions.checkNotNullFromProvides(instance.provideSardineExecutor(context, token));
  }
}
