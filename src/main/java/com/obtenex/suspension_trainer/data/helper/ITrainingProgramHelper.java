package com.obtenex.suspension_trainer.data.helper;

import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;
import com.obtenex.suspension_trainer.data.model.WorkoutInWeek;

import java.util.List;

/**
 * Where the user is in the programs: the current program, week, workout and exercise, the saved
 * programs and the last fetched program list. Program, week and workout survive a restart.
 */
public interface ITrainingProgramHelper {

    int getCurrentTrainingProgramId();

    /**
     * Survives a restart, as do the week and workout.
     */
    void setCurrentTrainingProgramId(int trainingProgramId);

    int getDefaultTrainingProgramId();

    /**
     * isDefaultProgramId compares the current id with this one.
     */
    void setDefaultTrainingProgramId(int trainingProgramId);

    /**
     * True when the current program is the app's default program.
     */
    boolean isDefaultProgramId();

    /**
     * The saved default program, or null.
     */
    TrainingProgram getSavedTrainingProgram();

    /**
     * The program saved under "training_program_file-" + id, or null.
     */
    TrainingProgram getSavedTrainingProgram(int trainingProgramId);

    /**
     * Records the program as selected: it becomes the current one and, when it is in the last
     * fetched list and not saved yet, its file is written.
     */
    void saveTrainingProgram(int trainingProgramId);

    /**
     * Keeps the last fetched program list, for getCategoryChanges.
     */
    void setTrainingPrograms(List<TrainingProgram> trainingPrograms);

    /**
     * Indexes of the last fetched list where a new training_program_type group starts; never
     * null.
     */
    List<Integer> getCategoryChanges();

    int getCurrentWeekIndex();

    void setCurrentWeek(int weekIndex);

    /**
     * 1-based number of the current workout in its week.
     */
    int getCurrentWorkoutNum();

    /**
     * 1-based, as getCurrentWorkoutNum returns it.
     */
    void setCurrentWorkoutNum(int workoutNum);

    /**
     * The workout set with setCurrentWorkout, or null.
     */
    WorkoutInWeek getCurrentWorkout();

    void setCurrentWorkout(WorkoutInWeek workout);

    /**
     * The group exercises of the workout being done, in order; setCurrentExercise indexes them.
     */
    List<ExerciseGroupExercise> getCurrentGroupExercises();

    /**
     * Set this before setCurrentExercise, whose position indexes this list.
     */
    void setCurrentGroupExercises(List<ExerciseGroupExercise> groupExercises);

    int getCurrentExercisePosition();

    /**
     * position is a 0-based index into getCurrentGroupExercises.
     */
    void setCurrentExercise(int position);
}
