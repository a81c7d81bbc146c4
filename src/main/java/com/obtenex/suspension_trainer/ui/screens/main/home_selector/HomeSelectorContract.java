package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import com.obtenex.suspension_trainer.data.model.TrainingProgram;

import java.util.List;

/**
 * Contract of the program selector on the Workouts tab.
 */
public interface HomeSelectorContract {

    interface View {

        /**
         * @param categoryChanges positions in programs where a new category header starts.
         */
        void loadPrograms(List<TrainingProgram> programs, List<Integer> categoryChanges);

        void showLoading();

        void onProgramLoaded(boolean success);
    }

    interface Presenter {

        /**
         * Returns nothing; the list reaches the view through loadPrograms.
         */
        void getPrograms();

        void loadProgram(int trainingProgramId);

        void loadLibraryFilters(int trainingProgramId);
    }
}
