/*
 * Injects a FinalScreenPresenter into a FinalScreenFragment's field after the fragment is built,
 * because the fragment does not receive dependencies through its constructor.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FinalScreenFragment_MembersInjector implements MembersInjector<FinalScreenFragment> {
  private final Provider<FinalScreenPresenter> presenterProvider;

  public FinalScreenFragment_MembersInjector(Provider<FinalScreenPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FinalScreenFragment instance) {
    // Takes a presenter from the provider on every call, so injecting again replaces the
    // fragment's current presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<FinalScreenFragment> create(
      Provider<FinalScreenPresenter> presenterProvider) {
    return new FinalScreenFragment_MembersInjector(presenterProvider);
  }

  /**
   * Assigns the field directly, so the fragment's presenter field cannot be private.
   */
  public static void injectPresenter(FinalScreenFragment instance,
      FinalScreenPresenter presenter) {
    instance.presenter = presenter;
  }
}
