/*
 * Supplies DocumentLivenessService objects to Dagger from an API service provider and a schedulers
 * provider, both kept unresolved until get. get resolves both in argument order and calls
 * newInstance, which passes them straight to the constructor. create builds the factory around the
 * same two providers.
 */
package com.ixsafen.android.sdk.capture.ui.camera.document.liveness;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.internal.util.SchedulersProvider;
import com.ixsafen.android.sdk.capture.network.IxsafenApiService;
import javax.inject.Provider;

public final class DocumentLivenessService_Factory implements Factory<DocumentLivenessService> {
  private final Provider<IxsafenApiService> apiV4ServiceProvider;

  private final Provider<SchedulersProvider> schedulersProvider;

  public DocumentLivenessService_Factory(Provider<IxsafenApiService> apiV4ServiceProvider,
      Provider<SchedulersProvider> schedulersProvider) {
    this.apiV4ServiceProvider = apiV4ServiceProvider;
    this.schedulersProvider = schedulersProvider;
  }

  @Override
  public DocumentLivenessService get() {
    // A new service is constructed on every call, because newInstance always uses the constructor.
    return newInstance(apiV4ServiceProvider.get(), schedulersProvider.get());
  }

  public static DocumentLivenessService_Factory create(Provider<IxsafenApiService> apiV4ServiceProvider, Provider<SchedulersProvider> schedulersProvider) {
    return new DocumentLivenessService_Factory(apiV4ServiceProvider, schedulersProvider);
  }

  public static DocumentLivenessService newInstance(IxsafenApiService apiV4Service, SchedulersProvider schedulersProvider) {
    return new DocumentLivenessService(apiV4Service, schedulersProvider);
  }
}
