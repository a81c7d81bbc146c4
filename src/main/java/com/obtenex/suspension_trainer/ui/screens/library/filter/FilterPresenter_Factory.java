/*
 * Builds FilterPresenter instances for Dagger by taking a DataManager from the supplied Provider
 * and passing it to the presenter's constructor.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterPresenter_Factory implements Factory<FilterPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public FilterPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public FilterPresenter get() {
    // The provider is resolved on every get() call rather than in the constructor, so the factory
    // itself never holds a DataManager.
    return newInstance(dataManagerProvider.get());
  }

  public static FilterPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new FilterPresenter_Factory(dataManagerProvider);
  }

  public static FilterPresenter newInstance(DataManager dataManager) {
    return new FilterPresenter(dataManager);
  }
}
