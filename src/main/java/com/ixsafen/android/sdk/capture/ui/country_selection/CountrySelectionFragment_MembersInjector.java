/*
 * Fills the presenter field of a CountrySelectionFragment that already exists, using a value taken
 * from a Dagger Provider. The fragment must therefore be constructed before injectMembers runs.
 */
package com.ixsafen.android.sdk.capture.ui.country_selection;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CountrySelectionFragment_MembersInjector implements MembersInjector<CountrySelectionFragment> {
  private final Provider<CountrySelectionPresenter> presenterProvider;

  public CountrySelectionFragment_MembersInjector(Provider<CountrySelectionPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CountrySelectionFragment> create(
      Provider<CountrySelectionPresenter> presenterProvider) {
    return new CountrySelectionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CountrySelectionFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(CountrySelectionFragment instance,
      CountrySelectionPresenter presenter) {
    // This is a plain field assignment, so a null instance throws NullPointerException and a
    // second injection replaces the earlier presenter.
    instance.presenter = presenter;
  }
}
