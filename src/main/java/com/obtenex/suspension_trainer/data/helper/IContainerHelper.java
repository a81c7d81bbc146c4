package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.WorkoutsCollection;

/**
 * The levels, workouts and exercises of each training program, one saved file per program and
 * kind. The readers return null when nothing is saved for the program.
 */
public interface IContainerHelper {

    /**
     * Saving replaces what was saved for the same program and kind; the other two kinds are left
     * alone.
     */
    void saveLevels(int trainingProgramId, LevelsCollection levelsCollection);

    void saveWorkouts(int trainingProgramId, WorkoutsCollection workoutsCollection);

    void saveExercises(int trainingProgramId, ExercisesCollection exercisesCollection);

    /**
     * Null when nothing is saved; the kinds are saved separately, so one may exist without the
     * others.
     */
    LevelsCollection getLevels(int trainingProgramId);

    WorkoutsCollection getWorkouts(int trainingProgramId);

    ExercisesCollection getExercises(int trainingProgramId);

    /**
     * Forgets every saved program's levels, workouts and exercises, so they are fetched again.
     */
    void clearContainers();
}
