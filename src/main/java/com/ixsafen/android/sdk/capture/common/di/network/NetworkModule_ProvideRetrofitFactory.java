/*
 * Supplies Retrofit from the network module with no inputs, so one shared factory instance serves
 * every caller.
 */
package com.ixsafen.android.sdk.capture.common.di.network;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  @Override
  public Retrofit get() {
    // Each call asks the module again; only the factory is a singleton, not the Retrofit.
    return provideRetrofit();
  }

  public static NetworkModule_ProvideRetrofitFactory create() {
    return NetworkModule_ProvideRetrofitFactory.InstanceHolder.INSTANCE;
  }

  public static Retrofit provideRetrofit() {
    return Preconditions.checkNotNull(NetworkModule.INSTANCE.provideRetrofit());
  }

  /**
   * The JVM initializes this holder lazily on first create(), giving a single instance without
   * explicit locking.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideRetrofitFactory INSTANCE = new NetworkModule_ProvideRetrofitFactory();
  }
}
