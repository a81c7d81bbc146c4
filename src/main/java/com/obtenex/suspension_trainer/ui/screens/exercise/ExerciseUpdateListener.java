package com.obtenex.suspension_trainer.ui.screens.exercise;

/**
 * What the navigation controller asks of the screen hosting the exercise pages. Positions given to
 * showRest are group-exercise indexes; the title counts set pages, 1-based.
 */
public interface ExerciseUpdateListener {
  /**
   * Equal positions mean that another set of the same exercise follows.
   */
  void showRest(int exercisePosition, int nextExercisePosition);

  void onMissingExercises();

  void onFinishWorkout();

  void updateTitle(int current, int total);
}
