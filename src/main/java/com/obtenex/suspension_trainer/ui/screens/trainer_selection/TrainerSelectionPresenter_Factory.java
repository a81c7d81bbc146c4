/*
 * Builds TrainerSelectionPresenter instances for dependency injection: get() asks the DataManager
 * provider for an instance and hands it to newInstance, which calls the presenter constructor.
 * create() wraps a provider in a new factory, while newInstance serves callers that already hold a
 * DataManager.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TrainerSelectionPresenter_Factory implements Factory<TrainerSelectionPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public TrainerSelectionPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public TrainerSelectionPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static TrainerSelectionPresenter_Factory create(
      Provider<DataManager> dataManagerProvider) {
    return new TrainerSelectionPresenter_Factory(dataManagerProvider);
  }

  public static TrainerSelectionPresenter newInstance(DataManager dataManager) {
    return new TrainerSelectionPresenter(dataManager);
  }
}
