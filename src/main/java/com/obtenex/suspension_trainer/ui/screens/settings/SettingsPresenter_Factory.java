/*
 * Builds SettingsPresenter objects for Dagger: get() asks the held Provider for a DataManager on
 * each call and hands it to newInstance, which calls the presenter's constructor directly.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsPresenter_Factory implements Factory<SettingsPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public SettingsPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public SettingsPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  /**
   * Only wraps the provider; no DataManager is requested until get() runs.
   */
  public static SettingsPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new SettingsPresenter_Factory(dataManagerProvider);
  }

  public static SettingsPresenter newInstance(DataManager dataManager) {
    return new SettingsPresenter(dataManager);
  }
}
