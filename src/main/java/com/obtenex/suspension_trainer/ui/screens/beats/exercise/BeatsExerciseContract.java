package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import com.obtenex.suspension_trainer.data.model.AudioWorkout;

/**
 * Contract of the review screen of one audio workout.
 */
public interface BeatsExerciseContract {

    interface View {

        void addAudioExercise(AudioWorkout audioWorkout);

        /**
         * Sent in place of addAudioExercise. No detail about the failure is passed.
         */
        void onDataError();
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Loads the audio workout; answers with addAudioExercise or onDataError.
         */
        void getAudioExercise(String categoryId, String audioWorkoutId);

        /**
         * Takes the category id, not the audio workout id.
         */
        String getBackgroundImage(String categoryId);

        boolean isSubscribed();
    }
}
