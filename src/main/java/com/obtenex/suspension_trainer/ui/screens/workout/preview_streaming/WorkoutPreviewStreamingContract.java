/*
 * The presenter pushes the exercises and the subscription state to the view, and answers per-row
 * completion and whether a video URL is cached.
 */
package com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;

import java.util.List;

/**
 * The overview's exercise list with its preview player, and its presenter.
 */
public interface WorkoutPreviewStreamingContract {

  interface View {
    void loadExercises(List<ExerciseGroupExercise> exercises);

    void onUserSubscribed(boolean isSubscribed);
  }

  interface Presenter {
    void attachView(View view);

    void detachView();

    void getExercises();

    void checkSubscription();

    boolean isExerciseComplete(int position);

    boolean isVideoCached(String url);
  }
}
