/*
 * Answers the preview fragment's requests by reading the DataManager and pushing results back
 * through the attached view's callbacks. getExercises and checkSubscription each return their
 * answer synchronously through a view callback. The completion and cache queries return their
 * answer directly.
 */
package com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming;

import com.obtenex.suspension_trainer.base.BaseDataPresenter;
import com.obtenex.suspension_trainer.data.DataManager;

/**
 * Presenter of the overview's exercise list and preview player.
 */
public class WorkoutPreviewStreamingPresenter extends BaseDataPresenter<WorkoutPreviewStreamingContract.View>
    implements WorkoutPreviewStreamingContract.Presenter {

  public WorkoutPreviewStreamingPresenter(DataManager dataManager) {
    super(dataManager);
  }

  @Override
  public void getExercises() {
    // Calls the view directly, so a view must be attached when this runs.
    getMvpView().loadExercises(getDataManager().getCurrentGroupExercises());
  }

  @Override
  public void checkSubscription() {
    // Calls the view directly, like getExercises.
    getMvpView().onUserSubscribed(getDataManager().getIsUserSubscribed());
  }

  @Override
  public boolean isExerciseComplete(int position) {
    return getDataManager().getExerciseCompletionState(position);
  }

  @Override
  public boolean isVideoCached(String url) {
    // A null URL short-circuits to false before the data manager is asked.
    return url != null && getDataManager().isAudioCached(url);
  }
}
