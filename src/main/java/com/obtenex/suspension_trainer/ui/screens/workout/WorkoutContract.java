/*
 * The presenter reports the exercise count through updateTitle and answers the subscription and
 * trainer-audio checks directly.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

/**
 * The workout overview and its presenter.
 */
public interface WorkoutContract {

  interface View {
    void updateTitle(int exercisesCount);
  }

  interface Presenter {
    void attachView(View view);

    void detachView();

    void getCurrentWorkout();

    boolean isSubscribed();

    boolean isTrainerAudioPersisted();
  }
}
