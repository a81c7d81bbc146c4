/*
 * Saves and reads each training program's levels, workouts and exercises as files, through
 * FileUtils, named by a kind prefix plus the program id. Every save writes to an in-memory map and
 * then to the file. Every read checks the map first and falls back to the file only on a miss,
 * caching any non-null result. clearContainers empties the map and deletes the matching files from
 * the app's files directory. Save, read and clear are synchronized on the helper, so they never
 * interleave.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.WorkoutsCollection;
import com.obtenex.suspension_trainer.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

/**
 * Saves each program's collections with FileUtils ("levels_collection-12" for program 12, and so
 * on) and keeps what it has read in memory.
 */
public class ContainerHelper implements IContainerHelper {

    private static final String LEVELS_FILE_NAME = "levels_collection-";
    private static final String WORKOUTS_FILE_NAME = "workouts_collection-";
    private static final String EXERCISES_FILE_NAME = "exercises_collection-";

    private Context mContext;
    /**
     * Keyed by full file name, such as "workouts_collection-12". It holds the object last saved or
     * read, so a read returns that same reference until clearContainers runs.
     */
    private Map<String, Object> mCache = new HashMap<>();

    @Inject
    public ContainerHelper(Context context) {
        mContext = context;
    }

    @Override
    public void saveLevels(int trainingProgramId, LevelsCollection levelsCollection) {
        save(LEVELS_FILE_NAME + trainingProgramId, levelsCollection);
    }

    @Override
    public void saveWorkouts(int trainingProgramId, WorkoutsCollection workoutsCollection) {
        save(WORKOUTS_FILE_NAME + trainingProgramId, workoutsCollection);
    }

    @Override
    public void saveExercises(int trainingProgramId, ExercisesCollection exercisesCollection) {
        save(EXERCISES_FILE_NAME + trainingProgramId, exercisesCollection);
    }

    @Override
    public LevelsCollection getLevels(int trainingProgramId) {
        return (LevelsCollection) read(LEVELS_FILE_NAME + trainingProgramId, LevelsCollection.class);
    }

    @Override
    public WorkoutsCollection getWorkouts(int trainingProgramId) {
        return (WorkoutsCollection) read(WORKOUTS_FILE_NAME + trainingProgramId, WorkoutsCollection.class);
    }

    @Override
    public ExercisesCollection getExercises(int trainingProgramId) {
        return (ExercisesCollection) read(EXERCISES_FILE_NAME + trainingProgramId, ExercisesCollection.class);
    }

    @Override
    public synchronized void clearContainers() {
        mCache.clear();
        // listFiles returns null when the directory cannot be listed, hence the check before the
        // loop.
        File[] files = mContext.getFilesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                // Matching by prefix deletes the files of every program, not only those cached in
                // this session.
                if (name.startsWith(LEVELS_FILE_NAME) || name.startsWith(WORKOUTS_FILE_NAME)
                        || name.startsWith(EXERCISES_FILE_NAME)) {
                    file.delete();
                }
            }
        }
    }

    private synchronized void save(String fileName, Object data) {
        mCache.put(fileName, data);
        FileUtils.saveData(mContext, fileName, data);
    }

    private synchronized Object read(String fileName, Class<?> type) {
        Object data = mCache.get(fileName);
        // A missing file is not cached, so a program with nothing saved goes back to the file on
        // every call.
        if (data == null) {
            data = FileUtils.getSavedData(mContext, fileName, type);
            if (data != null) {
                mCache.put(fileName, data);
            }
        }
        return data;
    }
}
