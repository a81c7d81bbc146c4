package com.obtenex.suspension_trainer.ui.screens.main.home;

import com.obtenex.suspension_trainer.data.model.BeatsAudioCard;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.Week;

import java.util.List;

/**
 * Contract of the Home tab: the chosen program's weeks, the workout cards of the current week and
 * their download state.
 */
public interface HomeContract {

    interface View {

        void updateForSubscription(boolean subscribed);

        /**
         * One entry per workout of the current week.
         */
        void updateWorkouts(List<String> images);

        void updateTitle(String title);
    }

    interface Presenter {

        boolean hasTrainer();

        void setCurrentWeekIndex(int index);

        /**
         * @param workoutNum 1-based workout number in the current week.
         */
        void setCurrentWorkout(int workoutNum);

        int getCurrentWeekIndex();

        List<Week> getWeeks();

        Week getCurrentWeek();

        /**
         * Returns nothing, so its outcome can reach the view only through a View callback;
         * getIsSubscribed returns its value directly.
         */
        void checkIsSubscribed();

        boolean getIsSubscribed();

        List<BeatsAudioCard> getBeatsCards(int categoryId);

        Data.AudioCollection getCollection(int collectionId);

        String getRandomImage();

        /**
         * Both return nothing; their results reach the view through updateWorkouts and
         * updateTitle.
         */
        void getCurrentWorkouts();

        void getProgramTitle();

        boolean isWorkoutDownloaded(int workoutNum);

        boolean isTrainerAudioPersisted();

        boolean areExercisesPersisted();

        boolean isDownloadingCurrent(int workoutNum);

        int getCurrentTrainingProgramId();
    }
}
