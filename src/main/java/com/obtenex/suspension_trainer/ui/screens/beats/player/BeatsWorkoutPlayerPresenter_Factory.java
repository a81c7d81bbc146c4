/*
 * Creates BeatsWorkoutPlayerPresenter instances for Dagger. Each get() takes a DataManager from
 * the provider and passes it to the presenter's constructor.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.player;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeatsWorkoutPlayerPresenter_Factory implements Factory<BeatsWorkoutPlayerPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public BeatsWorkoutPlayerPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BeatsWorkoutPlayerPresenter get() {
    // Builds a new presenter on every call. Whether the DataManager is shared depends on what the
    // provider returns.
    return newInstance(dataManagerProvider.get());
  }

  public static BeatsWorkoutPlayerPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new BeatsWorkoutPlayerPresenter_Factory(dataManagerProvider);
  }

  public static BeatsWorkoutPlayerPresenter newInstance(DataManager dataManager) {
    return new BeatsWorkoutPlayerPresenter(dataManager);
  }
}
