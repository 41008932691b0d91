/*
 * Builds LivenessIntroVideoCache objects from an Android Context supplied through a Dagger
 * Provider. The context is fetched only when get runs, and every get constructs a new cache
 * through newInstance.
 */
package com.ixsafen.android.sdk.capture.ui.camera.liveness.intro;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class LivenessIntroVideoCache_Factory implements Factory<LivenessIntroVideoCache> {
  private final Provider<Context> contextProvider;

  public LivenessIntroVideoCache_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LivenessIntroVideoCache get() {
    return newInstance(contextProvider.get());
  }

  public static LivenessIntroVideoCache_Factory create(Provider<Context> contextProvider) {
    return new LivenessIntroVideoCache_Factory(contextProvider);
  }

  public static LivenessIntroVideoCache newInstance(Context context) {
    return new LivenessIntroVideoCache(context);
  }
}
