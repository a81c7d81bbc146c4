/*
 * Tracks which training program, week, workout and exercise the user is on. The current and
 * default program ids, the week index and the workout number persist in the shared PREFS_NAME
 * preferences. The program list, current workout and group exercises live only in memory and start
 * empty with each object. saveTrainingProgram can write a program file only if setTrainingPrograms
 * was given a list containing that id; otherwise it just records the id. getSavedTrainingProgram
 * reads those files back.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;
import com.obtenex.suspension_trainer.data.model.WorkoutInWeek;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Keeps the ids and positions in SharedPreferences and the programs in the files
 * HomeSelectorFragment writes ("training_program_file-" + id).
 */
public class TrainingProgramHelper implements ITrainingProgramHelper {

    private static final String TRAINING_PROGRAM_FILE_NAME = "training_program_file-";

    private static final String PREF_CURRENT_PROGRAM = "pref_current_training_program";
    private static final String PREF_DEFAULT_PROGRAM = "pref_default_training_program";
    private static final String PREF_CURRENT_WEEK = "pref_current_week";
    private static final String PREF_CURRENT_WORKOUT = "pref_current_workout";

    private Context mContext;
    private SharedPreferences mPrefs;
    /**
     * The loaded programs in list order, read by getCategoryChanges and saveTrainingProgram. This
     * is never null, because setTrainingPrograms swaps null for an empty list.
     */
    private List<TrainingProgram> mTrainingPrograms = new ArrayList<>();
    private WorkoutInWeek mCurrentWorkout;
    private List<ExerciseGroupExercise> mCurrentGroupExercises = new ArrayList<>();
    /**
     * An index into mCurrentGroupExercises. setCurrentExercise stores any value as given, so
     * callers keep it within the list's size.
     */
    private int mCurrentExercisePosition = 0;

    @Inject
    public TrainingProgramHelper(Context context) {
        mContext = context;
        // Opens the same file as PrefsHelper, so these four keys must differ from its keys.
        mPrefs = context.getSharedPreferences(PrefsHelper.PREFS_NAME, Context.MODE_PRIVATE);
    }

    @Override
    public int getCurrentTrainingProgramId() {
        // With no current id stored, this falls back to the default id, and to -1 when neither is
        // stored.
        return mPrefs.getInt(PREF_CURRENT_PROGRAM, getDefaultTrainingProgramId());
    }

    @Override
    public void setCurrentTrainingProgramId(int trainingProgramId) {
        mPrefs.edit().putInt(PREF_CURRENT_PROGRAM, trainingProgramId).apply();
    }

    @Override
    public int getDefaultTrainingProgramId() {
        return mPrefs.getInt(PREF_DEFAULT_PROGRAM, -1);
    }

    @Override
    public void setDefaultTrainingProgramId(int trainingProgramId) {
        mPrefs.edit().putInt(PREF_DEFAULT_PROGRAM, trainingProgramId).apply();
    }

    @Override
    public boolean isDefaultProgramId() {
        // Also true when no current id is stored, since the current id then falls back to the
        // default, including when both are -1.
        return getCurrentTrainingProgramId() == getDefaultTrainingProgramId();
    }

    @Override
    public TrainingProgram getSavedTrainingProgram() {
        // Loads the default program's file, not the current one's.
        return getSavedTrainingProgram(getDefaultTrainingProgramId());
    }

    @Override
    public TrainingProgram getSavedTrainingProgram(int trainingProgramId) {
        return (TrainingProgram) FileUtils.getSavedData(mContext,
                TRAINING_PROGRAM_FILE_NAME + trainingProgramId, TrainingProgram.class);
    }

    @Override
    public void saveTrainingProgram(int trainingProgramId) {
        setCurrentTrainingProgramId(trainingProgramId);
        // An existing file is kept and never overwritten here. Only the first program in the list
        // with a matching id is written.
        if (getSavedTrainingProgram(trainingProgramId) == null) {
            for (TrainingProgram program : mTrainingPrograms) {
                if (program.getId() == trainingProgramId) {
                    FileUtils.saveData(mContext, TRAINING_PROGRAM_FILE_NAME + trainingProgramId, program);
                    break;
                }
            }
        }
    }

    @Override
    public void setTrainingPrograms(List<TrainingProgram> trainingPrograms) {
        mTrainingPrograms = trainingPrograms != null ? trainingPrograms : new ArrayList<>();
    }

    @Override
    public List<Integer> getCategoryChanges() {
        List<Integer> changes = new ArrayList<>();
        String lastType = null;
        for (int i = 0; i < mTrainingPrograms.size(); i++) {
            String type = mTrainingPrograms.get(i).getTrainingProgramType();
            // A change is a non-null type that differs from the previous entry's type. For types
            // [A, A, B, null, B] the result is 0, 2, 4: the null is skipped but resets lastType,
            // so the second B counts.
            if (type != null && !type.equals(lastType)) {
                changes.add(i);
            }
            lastType = type;
        }
        return changes;
    }

    @Override
    public int getCurrentWeekIndex() {
        return mPrefs.getInt(PREF_CURRENT_WEEK, 0);
    }

    @Override
    public void setCurrentWeek(int weekIndex) {
        mPrefs.edit().putInt(PREF_CURRENT_WEEK, weekIndex).apply();
    }

    @Override
    public int getCurrentWorkoutNum() {
        // Workout numbers start at 1, while week indexes start at 0.
        return mPrefs.getInt(PREF_CURRENT_WORKOUT, 1);
    }

    @Override
    public void setCurrentWorkoutNum(int workoutNum) {
        mPrefs.edit().putInt(PREF_CURRENT_WORKOUT, workoutNum).apply();
    }

    @Override
    public WorkoutInWeek getCurrentWorkout() {
        // Memory only, and null until setCurrentWorkout is called.
        return mCurrentWorkout;
    }

    @Override
    public void setCurrentWorkout(WorkoutInWeek workout) {
        mCurrentWorkout = workout;
    }

    @Override
    public List<ExerciseGroupExercise> getCurrentGroupExercises() {
        return mCurrentGroupExercises;
    }

    @Override
    public void setCurrentGroupExercises(List<ExerciseGroupExercise> groupExercises) {
        // Replacing the list restarts the position at 0, so an old index never points into the new
        // list.
        mCurrentGroupExercises = groupExercises != null ? groupExercises : new ArrayList<>();
        mCurrentExercisePosition = 0;
    }

    @Override
    public int getCurrentExercisePosition() {
        return mCurrentExercisePosition;
    }

    @Override
    public void setCurrentExercise(int position) {
        mCurrentExercisePosition = position;
    }
}
