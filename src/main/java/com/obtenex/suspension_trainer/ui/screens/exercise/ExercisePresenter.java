package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;

import javax.inject.Inject;

/**
 * Presenter of the exercise flow's host: the exercise list, the orientation setting and stopping
 * the voice cues on quit.
 */
public class ExercisePresenter extends BaseDataPresenter<ExerciseContract.View> implements ExerciseContract.Presenter {

  @Inject
  public ExercisePresenter(DataManager dataManager) {
    super(dataManager);
  }

  @Override
  public void getExercises() {
    // The same list that DataManager.setCurrentExercise(i) indexes for the exercise pages; an empty
    // one is reported by ExerciseNavigationController.startFlow.
    getMvpView().onExercisesLoaded(getDataManager().getCurrentGroupExercises());
  }

  @Override
  public boolean getSettingsLandscape() {
    // This is read from DataManager on each call, not held in the presenter.
    return getDataManager().getPrefSettingsExerciseLandscape();
  }

  @Override
  public void stopAudio() {
    // Called on quit so that voice cues do not go on after the flow closes.
    getDataManager().stopAudio();
  }
}
