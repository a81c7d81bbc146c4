package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import com.obtenex.suspension_trainer.data.model.AudioWorkouts;

/**
 * Contract of the audio workout list of one Beats category.
 */
public interface BeatsWorkoutContract {

    interface View {

        void addWorkouts(AudioWorkouts workouts);

        void onDataError();

        /**
         * The flag is passed on as the presenter reads it.
         */
        void updateForSubscription(boolean value);
    }

    interface Presenter {

        void attachView(View view);

        /**
         * Loads the category's audio workouts; answers with addWorkouts or onDataError.
         */
        void getWorkouts(String categoryId);

        /**
         * Both lookups take the same category id as getWorkouts.
         */
        String getBackgroundImage(String categoryId);

        String getWorkoutTitle(String categoryId);

        /**
         * Answers with updateForSubscription.
         */
        void checkIsSubscribed();
    }
}
