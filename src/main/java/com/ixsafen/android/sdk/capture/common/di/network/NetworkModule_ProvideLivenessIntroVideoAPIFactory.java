/*
 * Turns the Retrofit from its provider into a LivenessIntroVideoAPI through the network module's
 * singleton. It throws NullPointerException instead of returning null when the module yields
 * nothing.
 */
package com.ixsafen.android.sdk.capture.common.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.ixsafen.android.sdk.capture.ui.camera.liveness.intro.LivenessIntroVideoAPI;
import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideLivenessIntroVideoAPIFactory implements Factory<LivenessIntroVideoAPI> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_ProvideLivenessIntroVideoAPIFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_ProvideLivenessIntroVideoAPIFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_ProvideLivenessIntroVideoAPIFactory(retrofitProvider);
  }

  /**
   * Lets a caller that already holds a Retrofit skip the provider. get() also goes through here,
   * so both paths share the same null check.
   */
  public static LivenessIntroVideoAPI provideLivenessIntroVideoAPI(Retrofit retrofit) {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideLivenessIntroVideoAPI(retrofit));
  }

  @Override
  public LivenessIntroVideoAPI get() {
    // Asks retrofitProvider for a Retrofit on every call, then builds the API from it again.
    return provideLivenessIntroVideoAPI(retrofitProvider.get());
  }
}
