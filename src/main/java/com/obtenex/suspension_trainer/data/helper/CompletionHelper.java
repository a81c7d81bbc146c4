/*
 * Records, per exercise position, whether the current workout's exercise is done, in an in-memory
 * map that initializeCurrentExerciseCompletionMap empties before each workout.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Keeps the completion state of the current workout's exercises in memory; it lasts one workout.
 */
public class CompletionHelper implements ICompletionHelper {

    private Map<Integer, Boolean> mCompletionMap = new HashMap<>();

    @Inject
    public CompletionHelper(Context appContext) {
    }

    @Override
    public void initializeCurrentExerciseCompletionMap() {
        mCompletionMap.clear();
    }

    @Override
    public void setExerciseCompletionState(int position, boolean completed) {
        mCompletionMap.put(position, completed);
    }

    @Override
    public boolean getExerciseCompletionState(int position) {
        Boolean completed = mCompletionMap.get(position);
        // The map gives null for a position never set, so that position reads as not completed
        // rather than failing when the Boolean is unboxed.
        return completed != null && completed;
    }
}
