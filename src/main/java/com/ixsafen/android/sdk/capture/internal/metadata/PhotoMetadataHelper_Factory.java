/*
 * Builds PhotoMetadataHelper objects for Dagger from two providers, an IdentityInteractor and an
 * IxsafenRemoteConfig. The factory keeps only the providers and resolves both on each get call,
 * then passes them to newInstance. Because of this, the helper sees whatever the providers return
 * at that moment.
 */
package com.ixsafen.android.sdk.capture.internal.metadata;

import dagger.internal.Factory;

import com.ixsafen.android.sdk.capture.analytics.IdentityInteractor;
import com.ixsafen.android.sdk.capture.internal.config.IxsafenRemoteConfig;
import javax.inject.Provider;

public final class PhotoMetadataHelper_Factory implements Factory<PhotoMetadataHelper> {
  private final Provider<IdentityInteractor> identityInteractorProvider;

  private final Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider;

  public PhotoMetadataHelper_Factory(Provider<IdentityInteractor> identityInteractorProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider) {
    this.identityInteractorProvider = identityInteractorProvider;
    this.ixsafenRemoteConfigProvider = ixsafenRemoteConfigProvider;
  }

  @Override
  public PhotoMetadataHelper get() {
    // The providers are called in argument order, identity first and then config, so a failure in
    // the first means the config provider is never asked.
    return newInstance(identityInteractorProvider.get(), ixsafenRemoteConfigProvider.get());
  }

  /**
   * Returns a new factory on each call, unlike the shared-instance factories that take no
   * dependencies.
   */
  public static PhotoMetadataHelper_Factory create(
      Provider<IdentityInteractor> identityInteractorProvider,
      Provider<IxsafenRemoteConfig> ixsafenRemoteConfigProvider) {
    return new PhotoMetadataHelper_Factory(identityInteractorProvider, ixsafenRemoteConfigProvider);
  }

  /**
   * Plain constructor call, useful for building a helper directly with ready-made dependencies.
   */
  public static PhotoMetadataHelper newInstance(IdentityInteractor identityInteractor,
      IxsafenRemoteConfig ixsafenRemoteConfig) {
    return new PhotoMetadataHelper(identityInteractor, ixsafenRemoteConfig);
  }
}
