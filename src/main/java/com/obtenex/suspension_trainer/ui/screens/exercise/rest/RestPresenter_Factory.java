/*
 * Builds RestPresenter instances for Dagger from a DataManager provider. get fetches a DataManager
 * on each call and creates a new presenter through newInstance, while create wraps a provider into
 * a factory.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.rest;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RestPresenter_Factory implements Factory<RestPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public RestPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public RestPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static RestPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new RestPresenter_Factory(dataManagerProvider);
  }

  public static RestPresenter newInstance(DataManager dataManager) {
    return new RestPresenter(dataManager);
  }
}
