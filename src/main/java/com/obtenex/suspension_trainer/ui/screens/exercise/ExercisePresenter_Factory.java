/*
 * Builds an ExercisePresenter for Dagger by taking a DataManager from the injected provider on
 * each get() and passing it to the constructor. newInstance does the same with a DataManager
 * supplied directly, and create() wraps a provider in a new factory.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ExercisePresenter_Factory implements Factory<ExercisePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public ExercisePresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExercisePresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static ExercisePresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new ExercisePresenter_Factory(dataManagerProvider);
  }

  public static ExercisePresenter newInstance(DataManager dataManager) {
    return new ExercisePresenter(dataManager);
  }
}
