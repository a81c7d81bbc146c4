/*
 * The View declares nothing; the Presenter's single method returns the info pages of the exercise
 * at a given position within a given details context.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape;

import com.obtenex.suspension_trainer.data.model.ExerciseInfo;
import com.obtenex.suspension_trainer.utils.DetailsContext;

import java.util.List;

/**
 * The landscape info pages of one exercise.
 */
public interface InfoLandscapeContract {

    interface View {
    }

    interface Presenter {
        List<ExerciseInfo> getExerciseInfos(int exercisePosition, DetailsContext detailsContext);
    }
}
