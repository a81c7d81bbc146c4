/*
 * Builds ExerciseFragmentPresenter instances from a DataManager provider. Each get() asks the
 * provider for a data manager and passes it to newInstance, so every call returns a new presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExerciseFragmentPresenter_Factory implements Factory<ExerciseFragmentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ExerciseFragmentPresenter_Factory(Provider<DataManager> dataManagerProvider) {  
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExerciseFragmentPresenter get() {  
    return newInstance(dataManagerProvider.get());
  }

  public static ExerciseFragmentPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ExerciseFragmentPresenter_Factory(dataManagerProvider);
  }

  /**
   * Lets a caller construct the presenter from a ready DataManager without going through a
   * provider.
   */
  public static ExerciseFragmentPresenter newInstance(DataManager dataManager) {
    return new ExerciseFragmentPresenter(dataManager);
  }
}
