/*
 * Assembles an IxsafenApiService through the module's provideIxsafenApiServiceV4, using the
 * SdkModule passed to the constructor and five collaborators: an IxsafenAPI client, a token
 * provider, the identity interactor, a token-expiration handler and a Sardine executor. The
 * constructor only keeps these as providers. get() resolves them and passes the values to the
 * static provideIxsafenApiServiceV4, which can also be called directly by code that already holds
 * every input.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import com.ixsafen.android.sdk.capture.network.SardineExecutorInterface;
import com.ixsafen.android.sdk.capture.token.IxsafenTokenProvider;
import com.ixsafen.android.sdk.capture.token.TokenExpirationHandler;
import com.ixsafen.api.client.IxsafenAPI;
import javax.inject.Provider;

public final class SdkModule_ProvideIxsafenApiServiceV4Factory implements Factory<IxsafenApiService> {
  private final SdkModule module;

  private final Provider<IxsafenAPI> ixsafenApiProvider;

  private final Provider<IxsafenTokenProvider> tokenProvider;

  private final Provider<IdentityInteractor> identityInteractorProvider;

  /**
   * The expiration handler is passed to the module untouched; this factory never invokes it.
   */
  private final Provider<TokenExpirationHandler> expirationHandlerProvider;

  private final Provider<SardineExecutorInterface> sardineExecutorInterfaceProvider;

  public SdkModule_ProvideIxsafenApiServiceV4Factory(SdkModule module,
      Provider<IxsafenAPI> ixsafenApiProvider, Provider<IxsafenTokenProvider> tokenProvider,
      Provider<IdentityInteractor> identityInteractorProvider,
      Provider<TokenExpirationHandler> expirationHandlerProvider,
      Provider<SardineExecutorInterface> sardineExecutorInterfaceProvider) {
    // No provider is resolved in the constructor, so creating the factory does not build any
    // collaborator; that happens on each get().
    this.module = module;
    this.ixsafenApiProvider = ixsafenApiProvider;
    this.tokenProvider = tokenProvider;
    this.identityInteractorProvider = identityInteractorProvider;
    this.expirationHandlerProvider = expirationHandlerProvider;
    this.sardineExecutorInterfaceProvider = sardineExecutorInterfaceProvider;
  }

  @Override
  public IxsafenApiService get() {
    // All five providers are resolved on every call, in parameter order. The IxsafenAPI comes from
    // whatever provider was supplied, not from a V4-specific type.
    return provideIxsafenApiServiceV4(module, ixsafenApiProvider.get(), tokenProvider.get(), identityInteractorProvider.get(), expirationHandlerProvider.get(), sardineExecutorInterfaceProvider.get());
  }

  /**
   * Builds a new factory on each call, so two calls give two independent factories that share the
   * same module and providers.
   */
  public static SdkModule_ProvideIxsafenApiServiceV4Factory create(SdkModule module,
      Provider<IxsafenAPI> ixsafenApiProvider, Provider<IxsafenTokenProvider> tokenProvider,
      Provider<IdentityInteractor> identityInteractorProvider,
      Provider<TokenExpirationHandler> expirationHandlerProvider,
      Provider<SardineExecutorInterface> sardineExecutorInterfaceProvider
  ) {
    return new SdkModule_ProvideIxsafenApiServiceV4Factory(module, ixsafenApiProvider, tokenProvider, identityInteractorProvider, expirationHandlerProvider, sardineExecutorInterfaceProvider);
  }

  /**
   * Works on built objects, so a caller can skip the providers entirely; the inputs reach the
   * module in the order the factory stores them, IxsafenAPI first.
   */
  public static IxsafenApiService provideIxsafenApiServiceV4(SdkModule instance, IxsafenAPI ixsafenApi,
      IxsafenTokenProvider tokenProvider, IdentityInteractor identityInteractor,
      TokenExpirationHandler expirationHandler,
      SardineExecutorInterface sardineExecutorInterface) {
    // The service goes through Preconditions.checkNotNullFromProvides. The only difference from
    // the non-V4 factory is the module method called here.
    return Preconditions.checkNotNullFromProvides(instance.provideIxsafenApiServiceV4(ixsafenApi, tokenProvider, identityInteractor, expirationHandler, sardineExecutorInterface));
  }
}
