/*
 * Provides an Android NfcAdapter for a Context by delegating to the shared
 * SdkCaptureProductionModule.INSTANCE. The factory holds only the Context provider and resolves it
 * at each get().
 */
package com.ixsafen.android.sdk.capture.common.di;

import dagger.internal.Factory;

import android.content.Context;
import android.nfc.NfcAdapter;

import javax.inject.Provider;

public final class SdkCaptureProductionModule_ProvideNfcAdapterFactory implements Factory<NfcAdapter> {
  private final Provider<Context> contextProvider;

  public SdkCaptureProductionModule_ProvideNfcAdapterFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NfcAdapter get() {
    // Each call resolves the Context and asks the module again, so this factory caches nothing and
    // any reuse of one adapter depends on the module method.
    return provideNfcAdapter(contextProvider.get());
  }

  public static SdkCaptureProductionModule_ProvideNfcAdapterFactory create(
      Provider<Context> contextProvider) {
    return new SdkCaptureProductionModule_ProvideNfcAdapterFactory(contextProvider);
  }

  public static NfcAdapter provideNfcAdapter(Context context) {
    // Unlike the other module providers here, the adapter is returned without passing through
    // Preconditions.checkNotNullFromProvides.
    return SdkCaptureProductionModule.INSTANCE.provideNfcAdapter(context);
  }
}
