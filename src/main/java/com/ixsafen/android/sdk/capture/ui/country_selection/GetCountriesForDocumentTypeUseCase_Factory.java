/*
 * Builds GetCountriesForDocumentTypeUseCase objects from an Android Context held behind a Dagger
 * Provider. The context is resolved lazily in get, which delegates to newInstance. newInstance
 * calls the constructor, so each get returns a new use case.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class GetCountriesForDocumentTypeUseCase_Factory implements Factory<GetCountriesForDocumentTypeUseCase> {
  private final Provider<Context> contextProvider;

  public GetCountriesForDocumentTypeUseCase_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public GetCountriesForDocumentTypeUseCase get() {
    return newInstance(contextProvider.get());
  }

  public static GetCountriesForDocumentTypeUseCase_Factory create(
      Provider<Context> contextProvider) {
    return new GetCountriesForDocumentTypeUseCase_Factory(contextProvider);
  }

  public static GetCountriesForDocumentTypeUseCase newInstance(Context context) {
    return new GetCountriesForDocumentTypeUseCase(context);
  }
}
