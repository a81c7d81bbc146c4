package com.obtenex.suspension_trainer.data;

import com.obtenex.suspension_trainer.data.helper.IApiHelper;
import com.obtenex.suspension_trainer.data.helper.IBeatsHelper;
import com.obtenex.suspension_trainer.data.helper.ICacheHelper;
import com.obtenex.suspension_trainer.data.helper.ICompletionHelper;
import com.obtenex.suspension_trainer.data.helper.IContainerHelper;
import com.obtenex.suspension_trainer.data.helper.IFilterParamHelper;
import com.obtenex.suspension_trainer.data.helper.IMediaHelper;
import com.obtenex.suspension_trainer.data.helper.IPrefsHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainerAudioHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainingProgramHelper;
import com.obtenex.suspension_trainer.data.helper.IUserDataHelper;
import com.obtenex.suspension_trainer.data.model.BeatsAudioCard;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.data.model.SkillLevel;
import com.obtenex.suspension_trainer.data.model.Trainer;
import com.obtenex.suspension_trainer.data.model.Week;
import com.obtenex.suspension_trainer.data.model.WorkoutInWeek;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;
import com.obtenex.suspension_trainer.utils.AudioListener;

import java.util.List;

import io.reactivex.Observable;

/**
 * Everything the presenters ask of the data layer: the helpers' methods, plus the methods below
 * that join them for the current program, week, workout and trainer.
 */
public interface IDataManager extends IPrefsHelper, ITrainingProgramHelper, IMediaHelper, IApiHelper,
        ITrainerAudioHelper, IUserDataHelper, ICacheHelper, IBeatsHelper, ICompletionHelper,
        IFilterParamHelper, IContainerHelper {

    /*
     * App data
     */

    /**
     * The saved app data, or null before the first save.
     */
    Data getWorkoutAppData();

    /**
     * Saves the app data. When its last_updated differs from the saved copy's, every program's
     * saved levels, workouts and exercises are dropped so they are fetched again.
     */
    void saveData(Data data);

    /**
     * True when there is no saved app data, or its last_updated, written with dateFormat, differs
     * from formattedLastUpdated (the server's date in the same format).
     */
    boolean shouldUpdateData(String dateFormat, String formattedLastUpdated);

    /**
     * The app data: the saved copy when shouldUpdate is false and one is saved, otherwise fetched
     * (not saved; the caller saves it).
     */
    Observable<Data> getAppData(boolean shouldUpdate);

    /**
     * Fetches the program list and keeps it for getCategoryChanges.
     */
    @Override
    Observable<Data.WorkoutApp> getTrainingPrograms(int appId);

    /**
     * The beats categories of the saved app data; never null.
     */
    List<BeatsCategory> getBeatsCategories();

    /**
     * The beats cards of one category for a skill level; never null.
     */
    List<BeatsAudioCard> getBeatsAudioCards(SkillLevel skillLevel, int categoryId);

    Data.AudioCollection getAudioCollection(int collectionId);

    List<String> getHomeScreenImages();

    /**
     * The trainers of the saved app data; never null.
     */
    List<Trainer> getTrainers();

    CrossPromo getCrossPromo();

    void saveCrossPromo(CrossPromo crossPromo);

    /*
     * Current program, week and workout
     */

    boolean areLevelsPersisted();

    /**
     * Can turn false again: saveData drops every program's saved workouts when last_updated
     * changes, so they must be fetched again.
     */
    boolean areWorkoutsPersisted();

    /**
     * Can turn false again the same way, since saveData also drops every program's saved exercises
     * when last_updated changes.
     */
    boolean areExercisesPersisted();

    /**
     * The current program's weeks; never null.
     */
    List<Week> getWeeks();

    /**
     * The current program's title.
     */
    String getTitle();

    /**
     * The current week's workouts; never null.
     */
    List<WorkoutInWeek> getWorkouts();

    /**
     * Workout workoutPosition (0-based) of week weekIndex of the current program, or null; the
     * current state is not changed.
     */
    WorkoutInWeek getTempWorkout(int weekIndex, int workoutPosition);

    /**
     * The workout's group exercises in order; never null.
     */
    List<ExerciseGroupExercise> getExerciseGroupExercises(WorkoutInWeek workout, boolean showWarmup,
                                                          boolean showCooldown);

    ExerciseGroupExercise getCurrentGroupExercise();

    Exercise getCurrentExercise();

    boolean getIsExerciseRepeating(int positionInGroup);

    /**
     * Image and GIF URLs of the current workout's exercises; never null.
     */
    List<String> getExerciseGifs();

    /**
     * Workout workoutPosition (0-based) of the current program and week was downloaded.
     */
    boolean isWorkoutDownloaded(int workoutPosition);

    /**
     * workoutPosition is 0-based within the current program and week, as in isWorkoutDownloaded;
     * setWorkoutDownloaded clears this state when it marks the workout downloaded.
     */
    boolean isDownloadingCurrentWorkout(int workoutPosition);

    /**
     * Marks a workout as downloaded and no longer downloading.
     */
    void setWorkoutDownloaded(int trainingProgramId, int weekIndex, int workoutPosition);

    /*
     * Current trainer's audio
     */

    List<String> getAllPhraseAudioUrls();

    String getExerciseNameAudio(int exerciseId);

    List<String> getDirectiveUrls(ExerciseGroupExercise groupExercise, boolean isRepeats, boolean withSets);

    void setCountdownAudio(ExerciseAudioListener listener);

    void prepareExerciseAudio(int positionInGroup, ExerciseAudioListener listener);

    /**
     * Says "N seconds remaining" (just "remaining" for 0) at the voice-over volume.
     */
    void playRemainingAudio(int secondsLeft);

    void playSwitchAudio();

    /**
     * Loads "first/next/last exercise" and the name of the exercise at exercisePosition.
     */
    void loadTransitionAudio(TransitionScreenType screenType, int exercisePosition, AudioListener listener);

    /**
     * Loads "rest", "next exercise" and the name of the exercise at nextExercisePosition.
     */
    void loadRestAudio(int nextExercisePosition, AudioListener listener);

    /**
     * Plays the trainer's sample clip at the voice-over volume.
     */
    void playSampleAudio(int trainerId, AudioListener listener);

    /*
     * Library filters of the current program
     */

    Data.FilterCollection getLibraryFilters();

    FilterList getFilterList();

    void saveFilterList(FilterList filterList);
}
