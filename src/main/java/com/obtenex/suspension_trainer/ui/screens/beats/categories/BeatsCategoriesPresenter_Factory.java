/*
 * Creates categories presenters from a DataManager provider: get fetches a DataManager and builds
 * a new presenter on each call, while newInstance builds one from a DataManager already in hand.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.categories;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeatsCategoriesPresenter_Factory implements Factory<BeatsCategoriesPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public BeatsCategoriesPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Nothing is cached here, so two get calls give two presenters.
   */
  @Override
  public BeatsCategoriesPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static BeatsCategoriesPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new BeatsCategoriesPresenter_Factory(dataManagerProvider);
  }

  public static BeatsCategoriesPresenter newInstance(DataManager dataManager) {
    return new BeatsCategoriesPresenter(dataManager);
  }
}
