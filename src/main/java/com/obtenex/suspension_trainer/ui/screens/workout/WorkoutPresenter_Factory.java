/*
 * Builds WorkoutPresenter instances from a DataManager provider, either through get() or by
 * passing a DataManager to newInstance directly.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class WorkoutPresenter_Factory implements Factory<WorkoutPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public WorkoutPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public WorkoutPresenter get() {
    // The DataManager is requested on each call, so every get() creates a new presenter; the
    // component wraps this factory in DoubleCheck.
    return newInstance(dataManagerProvider.get());
  }

  public static WorkoutPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new WorkoutPresenter_Factory(dataManagerProvider);
  }

  /**
   * The constructor is called with the given DataManager as is, with no null check at this step.
   */
  public static WorkoutPresenter newInstance(DataManager dataManager) {
    return new WorkoutPresenter(dataManager);
  }
}
