/*
 * Implements the WelcomePresenter.Factory interface by handing each create call to
 * WelcomePresenter_Factory, which resolves the presenter's other dependencies.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.internal.InstanceFactory;

import com.ixsafen.android.sdk.capture.ui.options.WelcomeScreenOptions;
import javax.inject.Provider;

public final class WelcomePresenter_Factory_Impl implements WelcomePresenter.Factory {
  private final WelcomePresenter_Factory delegateFactory;

  WelcomePresenter_Factory_Impl(WelcomePresenter_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public WelcomePresenter create(WelcomeScreenOptions screenOptions) {
    // Every call returns a new presenter built with the given options.
    return delegateFactory.get(screenOptions);
  }

  /**
   * InstanceFactory wraps one Impl object, so every get on the returned provider yields that same
   * factory.
   */
  public static Provider<WelcomePresenter.Factory> create(
      WelcomePresenter_Factory delegateFactory) {
    return InstanceFactory.create(new WelcomePresenter_Factory_Impl(delegateFactory));
  }
}
