/*
 * Builds a PreferencesManager from the Context its provider returns, and makes a new manager on
 * every get() call.
 */
package com.ixsafen.android.sdk.capture.common.preferences;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class PreferencesManager_Factory implements Factory<PreferencesManager> {
  private final Provider<Context> contextProvider;

  public PreferencesManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  public static PreferencesManager_Factory create(Provider<Context> contextProvider) {
    return new PreferencesManager_Factory(contextProvider);
  }

  /**
   * For callers already holding a Context. There is no null check here, because a constructor call
   * cannot yield null.
   */
  public static PreferencesManager newInstance(Context context) {
    return new PreferencesManager(context);
  }

  @Override
  public PreferencesManager get() {
    return newInstance(contextProvider.get());
  }
}
