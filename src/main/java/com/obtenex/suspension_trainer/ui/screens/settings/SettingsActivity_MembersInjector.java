/*
 * Dagger members injector for SettingsActivity: the component creates it with a provider, and each
 * injectMembers call takes one presenter from it and stores it in the activity.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the settings presenter on a SettingsActivity.
 */
public final class SettingsActivity_MembersInjector implements MembersInjector<SettingsActivity> {
  private final Provider<SettingsContract.Presenter> mSettingsPresenterProvider;

  public SettingsActivity_MembersInjector(
      Provider<SettingsContract.Presenter> mSettingsPresenterProvider) {
    this.mSettingsPresenterProvider = mSettingsPresenterProvider;
  }

  public static MembersInjector<SettingsActivity> create(
      Provider<SettingsContract.Presenter> mSettingsPresenterProvider) {
    return new SettingsActivity_MembersInjector(mSettingsPresenterProvider);
  }

  @Override
  public void injectMembers(SettingsActivity instance) {
    // The presenter is fetched on each call, so the binding's scope decides whether activities
    // share one.
    injectMSettingsPresenter(instance, mSettingsPresenterProvider.get());
  }

  /**
   * Writes the field directly, so mSettingsPresenter must stay non-private.
   */
  public static void injectMSettingsPresenter(SettingsActivity instance,
      SettingsContract.Presenter mSettingsPresenter) {
    instance.mSettingsPresenter = mSettingsPresenter;
  }
}
