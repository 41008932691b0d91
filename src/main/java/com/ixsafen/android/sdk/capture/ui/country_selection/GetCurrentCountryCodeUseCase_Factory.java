/*
 * Supplies GetCurrentCountryCodeUseCase objects whose only dependency is a TelephonyManager. The
 * manager is read from a Dagger Provider when get is called, not when the factory is built.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection;

import dagger.internal.Factory;

import android.telephony.TelephonyManager;

import javax.inject.Provider;

public final class GetCurrentCountryCodeUseCase_Factory implements Factory<GetCurrentCountryCodeUseCase> {
  private final Provider<TelephonyManager> telephonyManagerProvider;

  public GetCurrentCountryCodeUseCase_Factory(Provider<TelephonyManager> telephonyManagerProvider) {
    this.telephonyManagerProvider = telephonyManagerProvider;
  }

  @Override
  public GetCurrentCountryCodeUseCase get() {
    // newInstance always constructs, so repeated get calls give separate use case objects even
    // when the provider returns the same manager.
    return newInstance(telephonyManagerProvider.get());
  }

  public static GetCurrentCountryCodeUseCase_Factory create(
      Provider<TelephonyManager> telephonyManagerProvider) {
    return new GetCurrentCountryCodeUseCase_Factory(telephonyManagerProvider);
  }

  public static GetCurrentCountryCodeUseCase newInstance(TelephonyManager telephonyManager) {
    return new GetCurrentCountryCodeUseCase(telephonyManager);
  }
}
