/*
 * Supplies an NfcInteractor by handing an NfcAdapter and a PassportNfcReader, both taken from
 * providers, to the shared SdkCaptureProductionModule.INSTANCE. The constructor only stores the
 * providers, get() resolves them, and the static provideNfcInteractor makes the module call, which
 * callers that already hold both objects can use directly.
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import android.nfc.NfcAdapter;

import com.ixsafen.android.sdk.capture.internal.nfc.NfcInteractor;
import com.ixsafen.android.sdk.capture.internal.nfc.PassportNfcReader;
import javax.inject.Provider;

public final class SdkCaptureProductionModule_ProvideNfcInteractorFactory implements Factory<NfcInteractor> {
  private final Provider<NfcAdapter> nfcAdapterProvider;

  private final Provider<PassportNfcReader> passportReaderProvider;

  public SdkCaptureProductionModule_ProvideNfcInteractorFactory(
      Provider<NfcAdapter> nfcAdapterProvider,
      Provider<PassportNfcReader> passportReaderProvider) {
    this.nfcAdapterProvider = nfcAdapterProvider;
    this.passportReaderProvider = passportReaderProvider;
  }

  @Override
  public NfcInteractor get() {
    // Both providers are resolved on every call, adapter first, and an exception from either stops
    // the call before the module is reached.
    return provideNfcInteractor(nfcAdapterProvider.get(), passportReaderProvider.get());
  }

  public static SdkCaptureProductionModule_ProvideNfcInteractorFactory create(
      Provider<NfcAdapter> nfcAdapterProvider,
      Provider<PassportNfcReader> passportReaderProvider) {
    return new SdkCaptureProductionModule_ProvideNfcInteractorFactory(nfcAdapterProvider, passportReaderProvider);
  }

  /**
   * A null from the module becomes a NullPointerException here, so callers never receive a null
   * interactor.
   */
  public static NfcInteractor provideNfcInteractor(NfcAdapter nfcAdapter,
      PassportNfcReader passportReader) {
    // The interactor goes through Preconditions.checkNotNullFromProvides before it reaches the
    // caller.
    return Preconditions.checkNotNullFromProvides(SdkCaptureProductionModule.INSTANCE.provideNfcInteractor(nfcAdapter, passportReader));
  }
}
