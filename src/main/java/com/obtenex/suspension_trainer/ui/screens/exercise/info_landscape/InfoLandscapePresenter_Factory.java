/*
 * Supplies InfoLandscapePresenter instances for Dagger. get pulls a DataManager from the provider
 * on each call and hands it to newInstance, so each call builds a new presenter. create wraps a
 * provider into a factory, and newInstance builds a presenter directly from a DataManager without
 * a provider.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InfoLandscapePresenter_Factory implements Factory<InfoLandscapePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public InfoLandscapePresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public InfoLandscapePresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static InfoLandscapePresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new InfoLandscapePresenter_Factory(dataManagerProvider);
  }

  public static InfoLandscapePresenter newInstance(DataManager dataManager) {
    return new InfoLandscapePresenter(dataManager);
  }
}
