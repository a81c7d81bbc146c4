/*
 * Builds SettingsFragmentPresenter objects for Dagger, taking a DataManager from the held Provider
 * on each get() call and passing it to the presenter's constructor through newInstance.
 */
package com.obtenex.suspension_trainer.ui.screens.settings.fragment;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsFragmentPresenter_Factory implements Factory<SettingsFragmentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SettingsFragmentPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SettingsFragmentPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static SettingsFragmentPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new SettingsFragmentPresenter_Factory(dataManagerProvider);
  }

  /**
   * Static entry point that skips the provider, for callers that already hold a DataManager.
   */
  public static SettingsFragmentPresenter newInstance(DataManager dataManager) {
    return new SettingsFragmentPresenter(dataManager);
  }
}
