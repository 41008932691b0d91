/*
 * Supplies DocumentV4Service instances to Dagger by holding a Provider of the API service. create
 * wraps that provider, get resolves it on each call, and newInstance builds the service from a
 * dependency that is already resolved.
 */
package com.ixsafen.android.sdk.capture.ui.camera;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import javax.inject.Provider;

public final class DocumentV4Service_Factory implements Factory<DocumentV4Service> {
  private final Provider<IxsafenApiService> apiV4ServiceProvider;

  public DocumentV4Service_Factory(Provider<IxsafenApiService> apiV4ServiceProvider) {
    this.apiV4ServiceProvider = apiV4ServiceProvider;
  }

  public static DocumentV4Service_Factory create(Provider<IxsafenApiService> apiV4ServiceProvider) {
    return new DocumentV4Service_Factory(apiV4ServiceProvider);
  }

  public static DocumentV4Service newInstance(IxsafenApiService apiV4Service) {
    return new DocumentV4Service(apiV4Service);
  }

  @Override
  public DocumentV4Service get() {
    // The provider is queried on every call, and newInstance always constructs, so each get yields
    // a new DocumentV4Service.
    return newInstance(apiV4ServiceProvider.get());
  }
}
