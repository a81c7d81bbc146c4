package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;

import java.util.List;

/**
 * The exercise flow's host screen and its presenter.
 */
public interface ExerciseContract {

  interface View {
    void onExercisesLoaded(List<ExerciseGroupExercise> groupExercises);
  }

  interface Presenter {
    void attachView(View view);

    void detachView();

    /**
     * Loads the current workout's group exercises, the same list the exercise pages index.
     */
    void getExercises();

    /**
     * True means landscape. ExerciseActivity applies it before inflating its layout.
     */
    boolean getSettingsLandscape();

    void stopAudio();
  }
}
