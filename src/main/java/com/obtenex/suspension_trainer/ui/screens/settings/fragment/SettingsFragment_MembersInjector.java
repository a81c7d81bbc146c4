/*
 * Dagger members injector for SettingsFragment: injectMembers takes one presenter from the
 * provider and assigns it to the fragment.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the presenter on a SettingsFragment.
 */
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<SettingsFragmentContract.Presenter> mPresenterProvider;

  public SettingsFragment_MembersInjector(
      Provider<SettingsFragmentContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<SettingsFragmentContract.Presenter> mPresenterProvider) {
    return new SettingsFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // Runs when the fragment is injected through the settings component; the presenter binding's
    // scope decides whether fragments share one instance.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Direct assignment, so mPresenter must stay non-private.
   */
  public static void injectMPresenter(SettingsFragment instance,
      SettingsFragmentContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
