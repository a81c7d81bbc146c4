package com.obtenex.suspension_trainer.data.helper;

/**
 * Which exercises of the workout being done are finished, by position in the workout.
 */
public interface ICompletionHelper {

    /**
     * Clears the map before a workout starts.
     */
    void initializeCurrentExerciseCompletionMap();

    /**
     * Setting a position again overwrites its earlier state.
     */
    void setExerciseCompletionState(int position, boolean completed);

    boolean getExerciseCompletionState(int position);
}
