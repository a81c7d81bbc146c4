package com.obtenex.suspension_trainer.ui.screens.workout;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;

import javax.inject.Inject;

/**
 * Presenter of the workout overview: the title's exercise count, the subscription state and
 * whether the trainer's audio is already saved.
 */
public class WorkoutPresenter extends BaseDataPresenter<WorkoutContract.View> implements WorkoutContract.Presenter {

  @Inject
  public WorkoutPresenter(DataManager dataManager) {
    super(dataManager);
  }

  @Override
  public void getCurrentWorkout() {
    // Needs an attached view. Every group exercise of the current workout counts, so an empty
    // workout shows 0.
    getMvpView().updateTitle(getDataManager().getCurrentGroupExercises().size());
  }

  @Override
  public boolean isSubscribed() {
    return getDataManager().getIsUserSubscribed();
  }

  @Override
  public boolean isTrainerAudioPersisted() {
    // Uses the raw saved trainer, so an unset 0 is passed as 0, unlike the settings screen, which
    // maps 0 to 1.
    return getDataManager().isTrainerAudioPersisted(getDataManager().getPrefSettingsTrainer());
  }
}
