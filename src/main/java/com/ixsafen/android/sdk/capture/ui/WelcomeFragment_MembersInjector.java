/*
 * Injects a WelcomePresenter.Factory into a WelcomeFragment rather than a finished presenter, so
 * the fragment builds its own presenter later from WelcomeScreenOptions known only at runtime.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class WelcomeFragment_MembersInjector implements MembersInjector<WelcomeFragment> {
  private final Provider<WelcomePresenter.Factory> presenterFactoryProvider;

  public WelcomeFragment_MembersInjector(
      Provider<WelcomePresenter.Factory> presenterFactoryProvider) {
    this.presenterFactoryProvider = presenterFactoryProvider;
  }

  @Override
  public void injectMembers(WelcomeFragment instance) {
    // The factory comes from WelcomePresenter_Factory_Impl.create, whose provider always returns
    // the same factory instance.
    injectPresenterFactory(instance, presenterFactoryProvider.get());
  }

  public static MembersInjector<WelcomeFragment> create(
      Provider<WelcomePresenter.Factory> presenterFactoryProvider) {
    return new WelcomeFragment_MembersInjector(presenterFactoryProvider);
  }

  /**
   * Assigns the field directly, so presenterFactory must be visible to this package.
   */
  public static void injectPresenterFactory(WelcomeFragment instance,
      WelcomePresenter.Factory presenterFactory) {
    instance.presenterFactory = presenterFactory;
  }
}
