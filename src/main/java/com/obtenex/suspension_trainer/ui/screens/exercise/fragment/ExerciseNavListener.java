package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

/**
 * Lets an exercise page move the flow: back, forward (with or without rest and transition), or
 * end the workout.
 */
public interface ExerciseNavListener {
  void showPrevious();

  void showNext(boolean isResting, boolean isTransitioning);

  void finishWorkout();

  void updateTitle();
}
