package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import com.obtenex.suspension_trainer.data.model.Exercise;

import java.util.List;

/**
 * Techniques tab: the exercise library of the chosen program, narrowed by the saved filters.
 */
public interface LibraryContract {

    interface View {
        void updateExercises();

        /**
         * Called only with true, so no call means the user is not subscribed.
         */
        void onUserSubscribed(boolean isSubscribed);

        void loadExercises(List<Exercise> exercises);

        /**
         * Also used on error, to end the loading state.
         */
        void onEmptyList();
    }

    interface Presenter {
        void attachView(View view);

        void detachView();

        void checkSubscription();

        void getExercises();

        void checkShouldUpdate();
    }
}
