/*
 * The presenter fills the view through updateLayout with a rest length in seconds and an animation
 * location. The rest voice cue is loaded with a listener, played and cancelled through separate
 * calls.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.rest;

import com.obtenex.suspension_trainer.utils.AudioListener;

/**
 * The rest screen between sets and exercises, and its presenter.
 */
public interface RestContract {

    interface View {
        void updateLayout(int duration, String animation);
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        boolean getSettingsLandscape();

        void getExercises(int exercisePosition, int nextExercisePosition);

        void loadRestAudio(int exercisePosition, int nextExercisePosition, AudioListener listener);

        void playRestAudio();

        void cancelAudio();
    }
}
