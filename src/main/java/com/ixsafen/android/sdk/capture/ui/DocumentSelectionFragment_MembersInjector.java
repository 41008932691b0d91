/*
 * Injects a DocumentSelectionPresenter into a DocumentSelectionFragment's field after the fragment
 * exists, because the fragment is created outside Dagger's constructor injection.
 */
package com.ixsafen.android.sdk.capture.ui;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DocumentSelectionFragment_MembersInjector implements MembersInjector<DocumentSelectionFragment> {
  private final Provider<DocumentSelectionPresenter> presenterProvider;

  public DocumentSelectionFragment_MembersInjector(
      Provider<DocumentSelectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(DocumentSelectionFragment instance) {
    // Pulls a presenter from the provider each time injection runs, so injecting the same fragment
    // twice replaces its presenter.
    injectPresenter(instance, presenterProvider.get());
  }

  public static MembersInjector<DocumentSelectionFragment> create(
      Provider<DocumentSelectionPresenter> presenterProvider) {
    return new DocumentSelectionFragment_MembersInjector(presenterProvider);
  }

  /**
   * Writes the field directly, so the presenter field must be visible to this package and cannot
   * be private.
   */
  public static void injectPresenter(DocumentSelectionFragment instance,
      DocumentSelectionPresenter presenter) {
    instance.presenter = presenter;
  }
}
