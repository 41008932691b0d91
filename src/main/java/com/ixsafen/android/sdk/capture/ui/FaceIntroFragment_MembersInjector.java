/*
 * Injects a FaceIntroPresenter into a FaceIntroFragment's field once the fragment exists, because
 * the fragment itself is not built through constructor injection.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FaceIntroFragment_MembersInjector implements MembersInjector<FaceIntroFragment> {
  private final Provider<FaceIntroPresenter> presenterProvider;

  public FaceIntroFragment_MembersInjector(Provider<FaceIntroPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(FaceIntroFragment instance) {
    // Each injectMembers call gets a presenter from the provider and overwrites any earlier one.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<FaceIntroFragment> create(
      Provider<FaceIntroPresenter> presenterProvider) {
    return new FaceIntroFragment_MembersInjector(presenterProvider);
  }

  /**
   * Writes the field directly, so the fragment's presenter field needs package or wider
   * visibility.
   */
  public static void injectPresenter(FaceIntroFragment instance, FaceIntroPresenter presenter) {
    instance.presenter = presenter;
  }
}
