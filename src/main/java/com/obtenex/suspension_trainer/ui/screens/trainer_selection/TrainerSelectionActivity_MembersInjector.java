/*
 * Dagger members injector for TrainerSelectionActivity: it keeps one provider for the presenter
 * and one for the trainer list, and each injectMembers call draws a value from both and writes
 * them into the activity's fields.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import com.obtenex.suspension_trainer.data.model.Trainer;

import dagger.MembersInjector;

import java.util.List;

import javax.inject.Provider;

/**
 * Dagger members injector that sets the presenter and the trainer list on a
 * TrainerSelectionActivity.
 */
public final class TrainerSelectionActivity_MembersInjector implements MembersInjector<TrainerSelectionActivity> {
  private final Provider<TrainerSelectionContract.Presenter> mPresenterProvider;

  /**
   * A binding of the whole List<Trainer>; the activity keeps whatever list the provider yields at
   * injection time.
   */
  private final Provider<List<Trainer>> mTrainersProvider;

  public TrainerSelectionActivity_MembersInjector(
      Provider<TrainerSelectionContract.Presenter> mPresenterProvider,
      Provider<List<Trainer>> mTrainersProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mTrainersProvider = mTrainersProvider;
  }

  public static MembersInjector<TrainerSelectionActivity> create(
      Provider<TrainerSelectionContract.Presenter> mPresenterProvider,
      Provider<List<Trainer>> mTrainersProvider) {
    return new TrainerSelectionActivity_MembersInjector(mPresenterProvider, mTrainersProvider);
  }

  @Override
  public void injectMembers(TrainerSelectionActivity instance) {
    // Presenter first, then the trainers; neither setter reads the other field, so this order does
    // not change the result.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMTrainers(instance, mTrainersProvider.get());
  }

  public static void injectMPresenter(TrainerSelectionActivity instance,
      TrainerSelectionContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMTrainers(TrainerSelectionActivity instance, List<Trainer> mTrainers) {
    instance.mTrainers = mTrainers;
  }
}
