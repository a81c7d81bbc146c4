/*
 * Joins the app's helpers behind IDataManager. The app-wide Data is read once from a file into
 * mData and written back by saveData, which also drops the saved per-program containers when the
 * server's last-updated stamp changes. Program, week, workout and exercise lookups read the
 * current ids from the training-program helper on every call and search the containers saved for
 * the current program. The audio methods turn phrase keys and exercise ids into URL lists for the
 * trainer chosen in the settings and hand them to the media helper in the order they should play.
 * Everything else forwards straight to one helper; only getWorkoutAppData, saveData and
 * setWorkoutDownloaded lock on the instance.
 */
package com.obtenex.suspension_trainer.data;

import android.content.Context;

import com.danikula.videocache.CacheListener;
import com.facebook.datasource.DataSubscriber;
import com.facebook.imagepipeline.listener.RequestListener;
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
import com.obtenex.suspension_trainer.data.helper.TrainerAudioHelper;
import com.obtenex.suspension_trainer.data.model.AudioExerciseContainer;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.data.model.AudioWorkouts;
import com.obtenex.suspension_trainer.data.model.AuthToken;
import com.obtenex.suspension_trainer.data.model.BeatsAudioCard;
import com.obtenex.suspension_trainer.data.model.BeatsCategory;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.Discovery;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.ExerciseInfo;
import com.obtenex.suspension_trainer.data.model.ExercisesCollection;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.data.model.LevelsCollection;
import com.obtenex.suspension_trainer.data.model.SimpleResponse;
import com.obtenex.suspension_trainer.data.model.SkillLevel;
import com.obtenex.suspension_trainer.data.model.Trainer;
import com.obtenex.suspension_trainer.data.model.TrainerAudio;
import com.obtenex.suspension_trainer.data.model.TrainingProgram;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.data.model.Week;
import com.obtenex.suspension_trainer.data.model.Workout;
import com.obtenex.suspension_trainer.data.model.WorkoutInWeek;
import com.obtenex.suspension_trainer.data.model.WorkoutsCollection;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;
import com.obtenex.suspension_trainer.utils.AudioListener;
import com.obtenex.suspension_trainer.utils.DateTimeUtils;
import com.obtenex.suspension_trainer.utils.FileUtils;
import com.obtenex.suspension_trainer.utils.ImageCacheListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

import io.reactivex.Observable;

/**
 * The one data entry point of the app. Helper methods are handed to their helper; the methods of
 * IDataManager itself join the helpers for the current program, week, workout and trainer. One
 * instance serves the whole app, from the main thread and from worker threads.
 */
public class DataManager implements IDataManager {

    /**
     * Names under which FileUtils stores the app data and the cross-promo status; with a different
     * name, copies saved under the old one are no longer found.
     */
    private static final String WORKOUT_APP_DATA_FILE_NAME = "workout_app_data";
    private static final String CROSS_PROMO_FILE_NAME = "cross_promo";

    /**
     * Keys of trainer phrases, looked up through getPhraseAudio for the trainer set in the
     * settings.
     */
    private static final String PHRASE_GO = "go";
    private static final String PHRASE_REMAINING = "remaining";
    private static final String PHRASE_SWITCH_SIDES = "switch_sides";
    private static final String PHRASE_REST = "rest";
    private static final String PHRASE_FIRST_EXERCISE = "first_exercise";
    private static final String PHRASE_NEXT_EXERCISE = "next_exercise";
    private static final String PHRASE_LAST_EXERCISE = "last_exercise";

    /**
     * Seconds of the exercise countdown that have a clip, "go" at 0.
     */
    private static final int COUNTDOWN_SECONDS = 3;

    /**
     * The Context is used only for the FileUtils reads and writes of the two saved files.
     */
    private final Context mContext;
    private final IPrefsHelper mPrefsHelper;
    private final ITrainingProgramHelper mTrainingProgramHelper;
    private final IMediaHelper mMediaHelper;
    private final IApiHelper mApiHelper;
    private final ITrainerAudioHelper mTrainerAudioHelper;
    private final IUserDataHelper mUserDataHelper;
    private final ICacheHelper mCacheHelper;
    private final IBeatsHelper mBeatsHelper;
    private final ICompletionHelper mCompletionHelper;
    private final IFilterParamHelper mFilterParamHelper;
    private final IContainerHelper mContainerHelper;

    /**
     * In-memory copy of the saved app data: null until a read finds something or saveData stores a
     * value, and touched only inside the synchronized getWorkoutAppData and saveData.
     */
    private Data mData;

    /**
     * Each helper arrives by interface, so the module's provide methods decide which class backs
     * each one.
     */
    @Inject
    public DataManager(Context context,
                       IPrefsHelper prefsHelper,
                       ITrainingProgramHelper trainingProgramHelper,
                       IMediaHelper mediaHelper,
                       IApiHelper apiHelper,
                       ITrainerAudioHelper trainerAudioHelper,
                       IUserDataHelper userHelper,
                       ICacheHelper cacheHelper,
                       IBeatsHelper beatsHelper,
                       ICompletionHelper completionHelper,
                       IFilterParamHelper filterParamHelper,
                       IContainerHelper containerHelper) {
        mContext = context;
        mPrefsHelper = prefsHelper;
        mTrainingProgramHelper = trainingProgramHelper;
        mMediaHelper = mediaHelper;
        mApiHelper = apiHelper;
        mTrainerAudioHelper = trainerAudioHelper;
        mUserDataHelper = userHelper;
        mCacheHelper = cacheHelper;
        mBeatsHelper = beatsHelper;
        mCompletionHelper = completionHelper;
        mFilterParamHelper = filterParamHelper;
        mContainerHelper = containerHelper;
    }

    /* ==========================================================================================
     * App data
     */

    @Override
    public synchronized Data getWorkoutAppData() {
        // While the file read gives null, mData stays null and every call reads the file again
        // until saveData stores something.
        if (mData == null) {
            mData = (Data) FileUtils.getSavedData(mContext, WORKOUT_APP_DATA_FILE_NAME, Data.class);
        }
        return mData;
    }

    @Override
    public synchronized void saveData(Data data) {
        // The old copy must be read before mData is replaced, because the comparison below needs
        // its last-updated stamp.
        Data saved = getWorkoutAppData();
        // The saved stamp is null when nothing is saved or the copy has no WorkoutApp; data itself
        // must not be null, since its getWorkoutApp is called without a check.
        String savedDate = saved != null && saved.getWorkoutApp() != null ? saved.getWorkoutApp().getLastUpdated() : null;
        String newDate = data.getWorkoutApp() != null ? data.getWorkoutApp().getLastUpdated() : null;
        // Containers are dropped when a saved copy exists and its stamp is missing or differs from
        // the new one: saved "A" with new "B" clears, saved "A" with new "A" keeps them, and the
        // very first save clears nothing.
        if (saved != null && (savedDate == null || !savedDate.equals(newDate))) {
            mContainerHelper.clearContainers();
        }
        mData = data;
        FileUtils.saveData(mContext, WORKOUT_APP_DATA_FILE_NAME, data);
        // The default program id follows the newly saved data only when it carries a WorkoutApp;
        // otherwise the helper keeps its old default.
        if (data.getWorkoutApp() != null) {
            mTrainingProgramHelper.setDefaultTrainingProgramId(data.getWorkoutApp().getDefaultTrainingProgramId());
        }
    }

    @Override
    public boolean shouldUpdateData(String dateFormat, String formattedLastUpdated) {
        Data saved = getWorkoutAppData();
        // Any missing piece counts as the server copy being newer, so the caller fetches again.
        if (saved == null || saved.getWorkoutApp() == null || formattedLastUpdated == null) {
            return true;
        }
        // The saved stamp is first formatted with dateFormat, so both sides are compared as
        // strings in the same format; equal strings mean no update is needed.
        return !formattedLastUpdated.equals(DateTimeUtils.formatDate(dateFormat, saved.getWorkoutApp().getLastUpdated()));
    }

    @Override
    public Observable<Data> getAppData(boolean shouldUpdate) {
        Data saved = getWorkoutAppData();
        // With a saved copy and no update asked for, the cached data comes back at once with no
        // request; otherwise the API is asked with checkCurrentApp set. The fetched Data is not
        // stored here, so the caller has to pass it to saveData.
        if (!shouldUpdate && saved != null) {
            return Observable.just(saved);
        }
        return mApiHelper.getData(true);
    }

    @Override
    public Observable<Data.WorkoutApp> getTrainingPrograms(int appId) {
        // Each emitted WorkoutApp replaces the helper's program list as it passes through, on the
        // emitting thread, and only once something subscribes.
        return mApiHelper.getTrainingPrograms(appId)
                .doOnNext(workoutApp -> mTrainingProgramHelper.setTrainingPrograms(workoutApp.getTrainingPrograms()));
    }

    /**
     * Null when nothing is saved yet; the getters below turn that into an empty list, or null in
     * getAudioCollection.
     */
    private Data.WorkoutApp getWorkoutApp() {
        Data data = getWorkoutAppData();
        return data != null ? data.getWorkoutApp() : null;
    }

    @Override
    public List<BeatsCategory> getBeatsCategories() {
        Data.WorkoutApp app = getWorkoutApp();
        // A copy is returned, so a caller may change it without touching the cached Data.
        return app != null && app.getBeatsCategories() != null ? new ArrayList<>(app.getBeatsCategories()) : new ArrayList<>();
    }

    @Override
    public List<BeatsAudioCard> getBeatsAudioCards(SkillLevel skillLevel, int categoryId) {
        List<BeatsAudioCard> cards = new ArrayList<>();
        Data.WorkoutApp app = getWorkoutApp();
        if (app != null && app.getBeatsAudioCards() != null) {
            for (BeatsAudioCard card : app.getBeatsAudioCards()) {
                // Cards must match both the skill level and the category id; an empty list comes
                // back when none match or nothing is saved.
                if (card.getSkillLevel() == skillLevel && card.getCategoryId() == categoryId) {
                    cards.add(card);
                }
            }
        }
        return cards;
    }

    @Override
    public Data.AudioCollection getAudioCollection(int collectionId) {
        Data.WorkoutApp app = getWorkoutApp();
        if (app != null && app.getAudioCollections() != null) {
            for (Data.AudioCollection collection : app.getAudioCollections()) {
                // The first collection with the id wins; null when there is no match or no data.
                if (collection.getId() == collectionId) {
                    return collection;
                }
            }
        }
        return null;
    }

    @Override
    public List<String> getHomeScreenImages() {
        Data.WorkoutApp app = getWorkoutApp();
        // Unlike getBeatsCategories and getTrainers, the stored list itself is returned, so a
        // caller's change reaches the cached Data.
        return app != null && app.getHomeScreenImages() != null ? app.getHomeScreenImages() : new ArrayList<>();
    }

    @Override
    public List<Trainer> getTrainers() {
        Data.WorkoutApp app = getWorkoutApp();
        // Copied like getBeatsCategories, and empty rather than null when nothing is saved.
        return app != null && app.getTrainers() != null ? new ArrayList<>(app.getTrainers()) : new ArrayList<>();
    }

    @Override
    public CrossPromo getCrossPromo() {
        // Read from the file on every call with no in-memory copy, so it reflects the last
        // saveCrossPromo.
        return (CrossPromo) FileUtils.getSavedData(mContext, CROSS_PROMO_FILE_NAME, CrossPromo.class);
    }

    @Override
    public void saveCrossPromo(CrossPromo crossPromo) {
        FileUtils.saveData(mContext, CROSS_PROMO_FILE_NAME, crossPromo);
    }

    /* ==========================================================================================
     * Current program, week and workout
     */

    @Override
    public boolean areLevelsPersisted() {
        // The persisted checks ask about the current program only; a new
        // setCurrentTrainingProgramId can change their answer without any save.
        return mContainerHelper.getLevels(getCurrentTrainingProgramId()) != null;
    }

    @Override
    public boolean areWorkoutsPersisted() {
        return mContainerHelper.getWorkouts(getCurrentTrainingProgramId()) != null;
    }

    @Override
    public boolean areExercisesPersisted() {
        return mContainerHelper.getExercises(getCurrentTrainingProgramId()) != null;
    }

    @Override
    public List<Week> getWeeks() {
        LevelsCollection levels = mContainerHelper.getLevels(getCurrentTrainingProgramId());
        // An empty list, never null, when the current program's levels are not saved or have no
        // weeks.
        return levels != null && levels.getWeeks() != null ? levels.getWeeks() : new ArrayList<>();
    }

    @Override
    public String getTitle() {
        LevelsCollection levels = mContainerHelper.getLevels(getCurrentTrainingProgramId());
        // Null when the current program's levels are not saved.
        return levels != null ? levels.getTitle() : null;
    }

    @Override
    public List<WorkoutInWeek> getWorkouts() {
        List<Week> weeks = getWeeks();
        if (weeks.isEmpty()) {
            return new ArrayList<>();
        }
        // Like HomePresenter.getCurrentWeek, an index past the last week falls back to the first.
        int index = getCurrentWeekIndex() < weeks.size() ? getCurrentWeekIndex() : 0;
        // For example, with 4 weeks and a current index of 6 the index falls back to 0 and week
        // 0's workouts are returned.
        List<WorkoutInWeek> workouts = weeks.get(index).getWorkouts();
        return workouts != null ? workouts : new ArrayList<>();
    }

    @Override
    public WorkoutInWeek getTempWorkout(int weekIndex, int workoutPosition) {
        List<Week> weeks = getWeeks();
        // Out-of-range indexes give null instead of throwing; with 2 weeks, week index 2 gives
        // null, and position 5 in a week of 3 workouts also gives null.
        if (weekIndex < 0 || weekIndex >= weeks.size() || weeks.get(weekIndex).getWorkouts() == null) {
            return null;
        }
        List<WorkoutInWeek> workouts = weeks.get(weekIndex).getWorkouts();
        return workoutPosition >= 0 && workoutPosition < workouts.size() ? workouts.get(workoutPosition) : null;
    }

    /**
     * The workout's group exercises, without its warm-up ones unless showWarmup and without its
     * cool-down ones unless showCooldown.
     */
    @Override
    public List<ExerciseGroupExercise> getExerciseGroupExercises(WorkoutInWeek workout, boolean showWarmup,
                                                                 boolean showCooldown) {
        List<ExerciseGroupExercise> groupExercises = new ArrayList<>();
        WorkoutsCollection workouts = mContainerHelper.getWorkouts(getCurrentTrainingProgramId());
        // A null workout, or workouts not saved for the current program, gives an empty list.
        if (workout == null || workouts == null || workouts.getWorkouts() == null) {
            return groupExercises;
        }
        for (Workout candidate : workouts.getWorkouts()) {
            // Only a match with a non-null exercise list ends the search; a match whose list is
            // null is passed over and later workouts with the same id are still tried.
            if (candidate.getId() == workout.getWorkoutId() && candidate.getExerciseGroupExercises() != null) {
                for (ExerciseGroupExercise groupExercise : candidate.getExerciseGroupExercises()) {
                    // An exercise marked both warm-up and cool-down is kept only when both flags
                    // are true; showWarmup true with showCooldown false drops it.
                    if ((showWarmup || !groupExercise.isWarmup()) && (showCooldown || !groupExercise.isCooldown())) {
                        groupExercises.add(groupExercise);
                    }
                }
                break;
            }
        }
        return groupExercises;
    }

    /**
     * The workout chosen on the home screen; after a restart, the one at the saved week and
     * workout number.
     */
    @Override
    public WorkoutInWeek getCurrentWorkout() {
        WorkoutInWeek workout = mTrainingProgramHelper.getCurrentWorkout();
        if (workout == null) {
            // Workout numbers count from 1 and positions from 0, so workout number 3 is looked up
            // at position 2 of the current week.
            workout = getTempWorkout(getCurrentWeekIndex(), getCurrentWorkoutNum() - 1);
        }
        return workout;
    }

    /**
     * The group exercises of the workout being done; when none were set, those of the current
     * workout with the warm-up and cool-down settings.
     */
    @Override
    public List<ExerciseGroupExercise> getCurrentGroupExercises() {
        List<ExerciseGroupExercise> groupExercises = mTrainingProgramHelper.getCurrentGroupExercises();
        // An empty list counts as not yet built, so a workout with no matching exercises is
        // searched again on each call.
        if (groupExercises.isEmpty()) {
            groupExercises = getExerciseGroupExercises(getCurrentWorkout(),
                    getPrefSettingsShowWarmup(), getPrefSettingsShowCooldown());
            // The built list is kept in the helper, so later calls share it until
            // setCurrentWorkout or a warm-up or cool-down setting clears it.
            mTrainingProgramHelper.setCurrentGroupExercises(groupExercises);
        }
        return groupExercises;
    }

    private ExerciseGroupExercise getGroupExercise(int position) {
        List<ExerciseGroupExercise> groupExercises = getCurrentGroupExercises();
        // Positions outside the current list give null, which the callers below treat as no
        // exercise.
        return position >= 0 && position < groupExercises.size() ? groupExercises.get(position) : null;
    }

    @Override
    public ExerciseGroupExercise getCurrentGroupExercise() {
        // The position saved by setCurrentExercise indexes the current group exercise list; null
        // when it is out of range.
        return getGroupExercise(getCurrentExercisePosition());
    }

    @Override
    public Exercise getCurrentExercise() {
        ExerciseGroupExercise groupExercise = getCurrentGroupExercise();
        return groupExercise != null ? groupExercise.getExercise() : null;
    }

    @Override
    public boolean getIsExerciseRepeating(int positionInGroup) {
        ExerciseGroupExercise groupExercise = getGroupExercise(positionInGroup);
        // A position with no exercise counts as not repeating.
        return groupExercise != null && groupExercise.isRepeats();
    }

    @Override
    public List<String> getExerciseGifs() {
        List<String> urls = new ArrayList<>();
        // URLs come out in order of first appearance, each exercise's image followed by its info
        // URLs; entries without an Exercise are passed over.
        for (ExerciseGroupExercise groupExercise : getCurrentGroupExercises()) {
            Exercise exercise = groupExercise.getExercise();
            if (exercise == null) {
                continue;
            }
            addUrl(urls, exercise.getImageUrl());
            if (exercise.getExerciseInfos() != null) {
                for (ExerciseInfo info : exercise.getExerciseInfos()) {
                    addUrl(urls, info.getUrl());
                }
            }
        }
        return urls;
    }

    private void addUrl(List<String> urls, String url) {
        // Nulls and empty strings are skipped and repeats are dropped by value, so an image shared
        // by two exercises appears once.
        if (url != null && !url.isEmpty() && !urls.contains(url)) {
            urls.add(url);
        }
    }

    @Override
    public boolean isWorkoutDownloaded(int workoutPosition) {
        // Uses the current program and week, so the same position names a different workout after
        // setCurrentWeek.
        return isWorkoutDownloaded(getCurrentTrainingProgramId(), getCurrentWeekIndex(), workoutPosition);
    }

    @Override
    public boolean isDownloadingCurrentWorkout(int workoutPosition) {
        // Same key as isWorkoutDownloaded(int): the current program, the current week and the
        // given position.
        return isDownloading(getCurrentTrainingProgramId(), getCurrentWeekIndex(), workoutPosition);
    }

    @Override
    public synchronized void setWorkoutDownloaded(int trainingProgramId, int weekIndex, int workoutPosition) {
        // The workout leaves the in-progress list before it is recorded as downloaded; the lock
        // stops two calls of this method from interleaving these two steps.
        clearDownloadFromList(trainingProgramId, weekIndex, workoutPosition);
        addDownloadedWorkout(trainingProgramId, weekIndex, workoutPosition);
    }

    /* ==========================================================================================
     * Current trainer's audio
     */

    @Override
    public List<String> getAllPhraseAudioUrls() {
        // Each current-trainer method reads the trainer from the settings on every call, so a new
        // setPrefSettingsTrainer takes effect at once without any reset.
        return getAllPhraseAudioUrls(getPrefSettingsTrainer());
    }

    @Override
    public String getExerciseNameAudio(int exerciseId) {
        return getExerciseNameAudio(getPrefSettingsTrainer(), exerciseId);
    }

    @Override
    public List<String> getDirectiveUrls(ExerciseGroupExercise groupExercise, boolean isRepeats, boolean withSets) {
        return getDirectiveUrls(getPrefSettingsTrainer(), groupExercise, isRepeats, withSets);
    }

    private String getPhrase(String key) {
        // One phrase of the current trainer by key, used by the URL builders below.
        return getPhraseAudio(getPrefSettingsTrainer(), key);
    }

    @Override
    public void setCountdownAudio(ExerciseAudioListener listener) {
        // The list is built so that its index equals the second it stands for: index 0 holds the
        // go clip and indexes 1 to 3 the numbers 1 to 3.
        List<String> urls = new ArrayList<>();
        urls.add(getPhrase(PHRASE_GO));
        for (int i = 1; i <= COUNTDOWN_SECONDS; i++) {
            // The number key is TrainerAudioHelper.PHRASE_NUMBER followed by the digit, so i of 2
            // gives that prefix plus "2".
            urls.add(getPhrase(TrainerAudioHelper.PHRASE_NUMBER + i));
        }
        setCountdownAudio(urls, listener);
    }

    @Override
    public void prepareExerciseAudio(int positionInGroup, ExerciseAudioListener listener) {
        ExerciseGroupExercise groupExercise = getGroupExercise(positionInGroup);
        List<String> urls = new ArrayList<>();
        String switchUrl = null;
        if (groupExercise != null) {
            // An override URL replaces both the name and the directive clips; an empty override
            // counts as none.
            String override = groupExercise.getAudioOverrideUrl();
            if (override != null && !override.isEmpty()) {
                urls.add(override);
            } else {
                // Name clip first, then the directive clips for the exercise's repeat setting,
                // with sets included.
                urls.add(getExerciseNameAudio(groupExercise.getExerciseId()));
                urls.addAll(getDirectiveUrls(groupExercise, groupExercise.isRepeats(), true));
            }
            // The switch-sides clip is set for repeating exercises even when an override is used,
            // and stays null otherwise.
            if (groupExercise.isRepeats()) {
                switchUrl = getPhrase(PHRASE_SWITCH_SIDES);
            }
        }
        // With no exercise at the position, an empty list and a null switch URL are still passed
        // on.
        prepareExerciseAudio(positionInGroup, urls, switchUrl, listener);
    }

    @Override
    public void playRemainingAudio(int secondsLeft) {
        List<String> urls = new ArrayList<>();
        // With 10 seconds left the clips are the number 10, then seconds, then remaining; 0 or
        // less gives only the remaining clip.
        if (secondsLeft > 0) {
            urls.add(getPhrase(TrainerAudioHelper.PHRASE_NUMBER + secondsLeft));
            urls.add(getPhrase(TrainerAudioHelper.PHRASE_SECONDS));
        }
        urls.add(getPhrase(PHRASE_REMAINING));
        // Played at the saved voiceover volume with a null listener.
        playAudio(urls, getPrefSettingsVoiceoverVolume(), null);
    }

    @Override
    public void playSwitchAudio() {
        playSwitchAudio(getPrefSettingsVoiceoverVolume());
    }

    @Override
    public void loadTransitionAudio(TransitionScreenType screenType, int exercisePosition, AudioListener listener) {
        String phrase;
        // Any other screen type, null included, gets the next-exercise phrase.
        if (screenType == TransitionScreenType.FIRST) {
            phrase = PHRASE_FIRST_EXERCISE;
        } else if (screenType == TransitionScreenType.LAST) {
            phrase = PHRASE_LAST_EXERCISE;
        } else {
            phrase = PHRASE_NEXT_EXERCISE;
        }
        loadTransitionAudio(getAnnouncement(phrase, exercisePosition), listener);
    }

    @Override
    public void loadRestAudio(int nextExercisePosition, AudioListener listener) {
        List<String> urls = new ArrayList<>();
        urls.add(getPhrase(PHRASE_REST));
        // Past the last exercise the position has no exercise, so only the rest phrase is loaded.
        if (getGroupExercise(nextExercisePosition) != null) {
            urls.addAll(getAnnouncement(PHRASE_NEXT_EXERCISE, nextExercisePosition));
        }
        loadRestAudio(urls, listener);
    }

    private List<String> getAnnouncement(String phrase, int exercisePosition) {
        List<String> urls = new ArrayList<>();
        // The phrase comes first and the exercise name follows; with no exercise at the position
        // only the phrase is returned.
        urls.add(getPhrase(phrase));
        ExerciseGroupExercise groupExercise = getGroupExercise(exercisePosition);
        if (groupExercise != null) {
            urls.add(getExerciseNameAudio(groupExercise.getExerciseId()));
        }
        return urls;
    }

    @Override
    public void playSampleAudio(int trainerId, AudioListener listener) {
        String url = null;
        // There is no break, so with duplicate ids the last matching trainer's sample is used;
        // with no match a one-element list holding null is passed to playAudio.
        for (Trainer trainer : getTrainers()) {
            if (trainer.getId() == trainerId) {
                url = trainer.getSampleAudioUrl();
            }
        }
        playAudio(Arrays.asList(url), getPrefSettingsVoiceoverVolume(), listener);
    }

    /* ==========================================================================================
     * Library filters of the current program
     */

    @Override
    public Data.FilterCollection getLibraryFilters() {
        // These three use the current program id; the overloads in the filter section below take
        // it explicitly.
        return getLibraryFilters(getCurrentTrainingProgramId());
    }

    @Override
    public FilterList getFilterList() {
        return getFilterList(getCurrentTrainingProgramId());
    }

    @Override
    public void saveFilterList(FilterList filterList) {
        saveFilterList(getCurrentTrainingProgramId(), filterList);
    }

    /* ==========================================================================================
     * IPrefsHelper
     */

    @Override
    public int getPrefSettingsTrainer() {
        return mPrefsHelper.getPrefSettingsTrainer();
    }

    @Override
    public void setPrefSettingsTrainer(int trainerId) {
        mPrefsHelper.setPrefSettingsTrainer(trainerId);
    }

    @Override
    public float getPrefSettingsVoiceoverVolume() {
        return mPrefsHelper.getPrefSettingsVoiceoverVolume();
    }

    @Override
    public void setPrefSettingsVoiceoverVolume(float volume) {
        mPrefsHelper.setPrefSettingsVoiceoverVolume(volume);
    }

    @Override
    public boolean getPrefSettingsVoiceoverOn() {
        // The playing methods in this class do not check this setting themselves.
        return mPrefsHelper.getPrefSettingsVoiceoverOn();
    }

    @Override
    public void setPrefSettingsVoiceoverOn(boolean on) {
        mPrefsHelper.setPrefSettingsVoiceoverOn(on);
    }

    @Override
    public boolean getPrefSettingsExerciseLandscape() {
        return mPrefsHelper.getPrefSettingsExerciseLandscape();
    }

    @Override
    public void setPrefSettingsExerciseLandscape(boolean landscape) {
        mPrefsHelper.setPrefSettingsExerciseLandscape(landscape);
    }

    @Override
    public boolean getPrefSettingsShowWarmup() {
        return mPrefsHelper.getPrefSettingsShowWarmup();
    }

    @Override
    public void setPrefSettingsShowWarmup(boolean show) {
        mPrefsHelper.setPrefSettingsShowWarmup(show);
        // The current workout's exercises are looked up again with the new setting.
        mTrainingProgramHelper.setCurrentGroupExercises(null);
    }

    @Override
    public boolean getPrefSettingsShowCooldown() {
        return mPrefsHelper.getPrefSettingsShowCooldown();
    }

    @Override
    public void setPrefSettingsShowCooldown(boolean show) {
        mPrefsHelper.setPrefSettingsShowCooldown(show);
        // Cleared for the same reason as the warm-up setting, so getCurrentGroupExercises rebuilds
        // the list with the new cool-down choice.
        mTrainingProgramHelper.setCurrentGroupExercises(null);
    }

    @Override
    public int getPrefSettingsVideoPlayer() {
        return mPrefsHelper.getPrefSettingsVideoPlayer();
    }

    @Override
    public void setPrefSettingsVideoPlayer(int player) {
        mPrefsHelper.setPrefSettingsVideoPlayer(player);
    }

    @Override
    public int getPrefSettingsPlayer() {
        return mPrefsHelper.getPrefSettingsPlayer();
    }

    @Override
    public void setPrefSettingsPlayer(int player) {
        mPrefsHelper.setPrefSettingsPlayer(player);
    }

    @Override
    public boolean isWorkoutDownloaded(int trainingProgramId, int weekIndex, int workoutPosition) {
        // A download is keyed by program id, week index and workout position; the one-index form
        // above fills in the current program and week.
        return mPrefsHelper.isWorkoutDownloaded(trainingProgramId, weekIndex, workoutPosition);
    }

    @Override
    public void addDownloadedWorkout(int trainingProgramId, int weekIndex, int workoutPosition) {
        mPrefsHelper.addDownloadedWorkout(trainingProgramId, weekIndex, workoutPosition);
    }

    @Override
    public boolean getIsUserLoggedIn() {
        // The login and subscription flags live in the preferences, apart from the user record
        // kept by saveUserData.
        return mPrefsHelper.getIsUserLoggedIn();
    }

    @Override
    public void setIsUserLoggedIn(boolean loggedIn) {
        mPrefsHelper.setIsUserLoggedIn(loggedIn);
    }

    @Override
    public boolean getIsUserSubscribed() {
        return mPrefsHelper.getIsUserSubscribed();
    }

    @Override
    public void setIsUserSubscribed(boolean subscribed) {
        mPrefsHelper.setIsUserSubscribed(subscribed);
    }

    @Override
    public void setSubscriptionPurchaseDate() {
        mPrefsHelper.setSubscriptionPurchaseDate();
    }

    @Override
    public boolean isNewPurchase(long nowMs) {
        return mPrefsHelper.isNewPurchase(nowMs);
    }

    @Override
    public boolean getHasOnboarded() {
        return mPrefsHelper.getHasOnboarded();
    }

    @Override
    public void setHasOnboarded() {
        // The call takes no value, so through this class the onboarded flag can only be set, never
        // cleared.
        mPrefsHelper.setHasOnboarded();
    }

    @Override
    public boolean getIsProgramSelected() {
        return mPrefsHelper.getIsProgramSelected();
    }

    @Override
    public void setIsProgramSelected(boolean selected) {
        mPrefsHelper.setIsProgramSelected(selected);
    }

    @Override
    public boolean getIsCrossPromoCancelled() {
        return mPrefsHelper.getIsCrossPromoCancelled();
    }

    @Override
    public void setIsCrossPromoCancelled(boolean cancelled) {
        mPrefsHelper.setIsCrossPromoCancelled(cancelled);
    }

    /* ==========================================================================================
     * ITrainingProgramHelper
     */

    @Override
    public int getCurrentTrainingProgramId() {
        return mTrainingProgramHelper.getCurrentTrainingProgramId();
    }

    @Override
    public void setCurrentTrainingProgramId(int trainingProgramId) {
        // Every current-program lookup in this class reads this id again on each call.
        mTrainingProgramHelper.setCurrentTrainingProgramId(trainingProgramId);
    }

    @Override
    public int getDefaultTrainingProgramId() {
        return mTrainingProgramHelper.getDefaultTrainingProgramId();
    }

    @Override
    public void setDefaultTrainingProgramId(int trainingProgramId) {
        // saveData also sets this from the WorkoutApp it stores, so a later save overwrites a
        // value set here.
        mTrainingProgramHelper.setDefaultTrainingProgramId(trainingProgramId);
    }

    @Override
    public boolean isDefaultProgramId() {
        return mTrainingProgramHelper.isDefaultProgramId();
    }

    @Override
    public TrainingProgram getSavedTrainingProgram() {
        return mTrainingProgramHelper.getSavedTrainingProgram();
    }

    @Override
    public TrainingProgram getSavedTrainingProgram(int trainingProgramId) {
        return mTrainingProgramHelper.getSavedTrainingProgram(trainingProgramId);
    }

    @Override
    public void saveTrainingProgram(int trainingProgramId) {
        mTrainingProgramHelper.saveTrainingProgram(trainingProgramId);
    }

    @Override
    public void setTrainingPrograms(List<TrainingProgram> trainingPrograms) {
        mTrainingProgramHelper.setTrainingPrograms(trainingPrograms);
    }

    @Override
    public List<Integer> getCategoryChanges() {
        return mTrainingProgramHelper.getCategoryChanges();
    }

    @Override
    public int getCurrentWeekIndex() {
        return mTrainingProgramHelper.getCurrentWeekIndex();
    }

    @Override
    public void setCurrentWeek(int weekIndex) {
        // getWorkouts, the one-index download checks and the getCurrentWorkout fallback read the
        // week index on each call.
        mTrainingProgramHelper.setCurrentWeek(weekIndex);
    }

    @Override
    public int getCurrentWorkoutNum() {
        return mTrainingProgramHelper.getCurrentWorkoutNum();
    }

    @Override
    public void setCurrentWorkoutNum(int workoutNum) {
        // Counted from 1; getCurrentWorkout subtracts 1 when it has to look the workout up by
        // number.
        mTrainingProgramHelper.setCurrentWorkoutNum(workoutNum);
    }

    @Override
    public void setCurrentWorkout(WorkoutInWeek workout) {
        mTrainingProgramHelper.setCurrentWorkout(workout);
        // A new workout is chosen: its exercises are looked up again when asked for.
        mTrainingProgramHelper.setCurrentGroupExercises(null);
    }

    @Override
    public void setCurrentGroupExercises(List<ExerciseGroupExercise> groupExercises) {
        // getCurrentGroupExercises rebuilds the list whenever the helper hands back an empty one.
        mTrainingProgramHelper.setCurrentGroupExercises(groupExercises);
    }

    @Override
    public int getCurrentExercisePosition() {
        return mTrainingProgramHelper.getCurrentExercisePosition();
    }

    @Override
    public void setCurrentExercise(int position) {
        // The position indexes the getCurrentGroupExercises list and is read by
        // getCurrentGroupExercise and getCurrentExercise.
        mTrainingProgramHelper.setCurrentExercise(position);
    }

    /* ==========================================================================================
     * IMediaHelper
     */

    @Override
    public void setCountdownAudio(List<String> urls, ExerciseAudioListener listener) {
        // The media methods forward unchanged; the current-trainer methods above build the URL
        // lists that reach them.
        mMediaHelper.setCountdownAudio(urls, listener);
    }

    @Override
    public void playCountdownAudio(int position, float volume) {
        mMediaHelper.playCountdownAudio(position, volume);
    }

    @Override
    public void prepareExerciseAudio(int positionInGroup, List<String> urls, String switchUrl,
                                     ExerciseAudioListener listener) {
        mMediaHelper.prepareExerciseAudio(positionInGroup, urls, switchUrl, listener);
    }

    @Override
    public void playExerciseAudio(int positionInGroup, float volume) {
        mMediaHelper.playExerciseAudio(positionInGroup, volume);
    }

    @Override
    public void resetExerciseAudio(int positionInGroup) {
        mMediaHelper.resetExerciseAudio(positionInGroup);
    }

    @Override
    public void playSwitchAudio(float volume) {
        mMediaHelper.playSwitchAudio(volume);
    }

    @Override
    public void playAudio(List<String> urls, float volume, AudioListener listener) {
        mMediaHelper.playAudio(urls, volume, listener);
    }

    @Override
    public void stopAudio() {
        mMediaHelper.stopAudio();
    }

    @Override
    public void loadTransitionAudio(List<String> urls, AudioListener listener) {
        mMediaHelper.loadTransitionAudio(urls, listener);
    }

    @Override
    public void playTransitionAudio(float volume) {
        // Transition and rest clips each have their own load, play and clear calls in the media
        // helper.
        mMediaHelper.playTransitionAudio(volume);
    }

    @Override
    public void clearTransitionAudio() {
        mMediaHelper.clearTransitionAudio();
    }

    @Override
    public void loadRestAudio(List<String> urls, AudioListener listener) {
        mMediaHelper.loadRestAudio(urls, listener);
    }

    @Override
    public void playRestAudio(float volume) {
        mMediaHelper.playRestAudio(volume);
    }

    @Override
    public void clearRestAudio() {
        mMediaHelper.clearRestAudio();
    }

    /* ==========================================================================================
     * IApiHelper
     */

    @Override
    public Observable<Data> getData(boolean checkCurrentApp) {
        // Unlike getAppData, this always goes to the API and never looks at the saved copy.
        return mApiHelper.getData(checkCurrentApp);
    }

    @Override
    public Observable<TrainerAudio> getAudio(int appId, int id) {
        return mApiHelper.getAudio(appId, id);
    }

    @Override
    public Observable<LevelsCollection> getLevelsCollection(int appId) {
        // The collections fetched here are not stored by this class; saveLevels, saveWorkouts and
        // saveExercises do that.
        return mApiHelper.getLevelsCollection(appId);
    }

    @Override
    public Observable<WorkoutsCollection> getWorkoutsCollection(int appId) {
        return mApiHelper.getWorkoutsCollection(appId);
    }

    @Override
    public Observable<ExercisesCollection> getExercisesCollection(int appId) {
        return mApiHelper.getExercisesCollection(appId);
    }

    @Override
    public Observable<TrainerAudio> getAudio(String domain, int appId, int id) {
        // The domain overloads pass a server domain along with the ids; the forms above take none.
        return mApiHelper.getAudio(domain, appId, id);
    }

    @Override
    public Observable<LevelsCollection> getLevelsCollection(String domain, int appID) {
        return mApiHelper.getLevelsCollection(domain, appID);
    }

    @Override
    public Observable<WorkoutsCollection> getWorkoutsCollection(String domain, int appId) {
        return mApiHelper.getWorkoutsCollection(domain, appId);
    }

    @Override
    public Observable<ExercisesCollection> getExercisesCollection(String domain, int appId) {
        return mApiHelper.getExercisesCollection(domain, appId);
    }

    @Override
    public Observable<UserResponse> registerUser(User user) {
        return mApiHelper.registerUser(user);
    }

    @Override
    public Observable<UserResponse> loginUser(User user) {
        return mApiHelper.loginUser(user);
    }

    @Override
    public Observable<UserResponse> checkSubscription(String authToken) {
        return mApiHelper.checkSubscription(authToken);
    }

    @Override
    public Observable<UserResponse> checkSubscription(String authToken, User.DeviceIdRequest request) {
        // The two checkSubscription forms differ only in the device-id request passed along.
        return mApiHelper.checkSubscription(authToken, request);
    }

    @Override
    public Observable<Discovery> getDiscoveryApps() {
        return mApiHelper.getDiscoveryApps();
    }

    @Override
    public Observable<SimpleResponse> resetPassword(User user) {
        return mApiHelper.resetPassword(user);
    }

    @Override
    public Observable<Data> getLastUpdated(String appId) {
        return mApiHelper.getLastUpdated(appId);
    }

    @Override
    public Observable<UserResponse> updatePurchase(String authToken, User user) {
        return mApiHelper.updatePurchase(authToken, user);
    }

    @Override
    public Observable<AudioWorkouts> getAudioWorkouts(String categoryId) {
        // Fetches from the API; the no-argument getAudioWorkouts in the beats section reads the
        // saved copy instead.
        return mApiHelper.getAudioWorkouts(categoryId);
    }

    @Override
    public Observable<AudioExerciseContainer> getAudioExercise(String audioWorkoutId, String categoryId) {
        return mApiHelper.getAudioExercise(audioWorkoutId, categoryId);
    }

    @Override
    public Observable<ExercisesCollection> getLibraryExercises(FilterList filterList) {
        // Fetches exercises for the given filters; saveFilterList stores such a list per program.
        return mApiHelper.getLibraryExercises(filterList);
    }

    @Override
    public Observable<CrossPromo> getCrossPromoStatus(int appId) {
        return mApiHelper.getCrossPromoStatus(appId);
    }

    @Override
    public Observable<Data.WorkoutApp> getHomeScreenImageCollection(int appId) {
        return mApiHelper.getHomeScreenImageCollection(appId);
    }

    @Override
    public Observable<Data.FilterCollection> getFilterCollection(int appId) {
        return mApiHelper.getFilterCollection(appId);
    }

    /* ==========================================================================================
     * ITrainerAudioHelper
     */

    @Override
    public boolean isTrainerAudioPersisted(int trainerId) {
        // Trainer audio is kept per trainer id; the current-trainer methods above always pass the
        // id from the settings.
        return mTrainerAudioHelper.isTrainerAudioPersisted(trainerId);
    }

    @Override
    public void saveTrainerAudio(int trainerId, TrainerAudio trainerAudio) {
        mTrainerAudioHelper.saveTrainerAudio(trainerId, trainerAudio);
    }

    @Override
    public TrainerAudio getTrainerAudio(int trainerId) {
        return mTrainerAudioHelper.getTrainerAudio(trainerId);
    }

    @Override
    public String getPhraseAudio(int trainerId, String key) {
        return mTrainerAudioHelper.getPhraseAudio(trainerId, key);
    }

    @Override
    public List<String> getAllPhraseAudioUrls(int trainerId) {
        return mTrainerAudioHelper.getAllPhraseAudioUrls(trainerId);
    }

    @Override
    public String getExerciseNameAudio(int trainerId, int exerciseId) {
        return mTrainerAudioHelper.getExerciseNameAudio(trainerId, exerciseId);
    }

    @Override
    public List<String> getDirectiveUrls(int trainerId, ExerciseGroupExercise groupExercise, boolean isRepeats,
                                         boolean withSets) {
        return mTrainerAudioHelper.getDirectiveUrls(trainerId, groupExercise, isRepeats, withSets);
    }

    /* ==========================================================================================
     * IUserDataHelper
     */

    @Override
    public User getUserData() {
        return mUserDataHelper.getUserData();
    }

    @Override
    public void saveUserData(User user) {
        mUserDataHelper.saveUserData(user);
    }

    @Override
    public AuthToken getAuthToken() {
        return mUserDataHelper.getAuthToken();
    }

    @Override
    public void saveAuthToken(AuthToken token) {
        mUserDataHelper.saveAuthToken(token);
    }

    @Override
    public String getDeviceId() {
        return mUserDataHelper.getDeviceId();
    }

    /* ==========================================================================================
     * ICacheHelper
     */

    @Override
    public void isInImageCache(String imageUrl, DataSubscriber<Boolean> dataSubscriber) {
        // The answer arrives through the DataSubscriber instead of a return value.
        mCacheHelper.isInImageCache(imageUrl, dataSubscriber);
    }

    @Override
    public void cacheImage(String imageUrl, RequestListener requestListener) {
        mCacheHelper.cacheImage(imageUrl, requestListener);
    }

    @Override
    public void getImages(List<String> imageUrls, ImageCacheListener listener) {
        mCacheHelper.getImages(imageUrls, listener);
    }

    @Override
    public String getProxyUrl(String url) {
        return mCacheHelper.getProxyUrl(url);
    }

    @Override
    public boolean isAudioCached(String audioURL) {
        return mCacheHelper.isAudioCached(audioURL);
    }

    @Override
    public void cacheAudio(String audioURL, CacheListener cacheListener) {
        mCacheHelper.cacheAudio(audioURL, cacheListener);
    }

    @Override
    public void removeCacheListener(CacheListener cacheListener) {
        mCacheHelper.removeCacheListener(cacheListener);
    }

    @Override
    public void removeCacheListener(CacheListener cacheListener, String url) {
        mCacheHelper.removeCacheListener(cacheListener, url);
    }

    @Override
    public boolean isDownloading(int trainingProgramId, int weekIndex, int workoutPosition) {
        // setWorkoutDownloaded takes a workout off this in-progress list before it records the
        // download.
        return mCacheHelper.isDownloading(trainingProgramId, weekIndex, workoutPosition);
    }

    @Override
    public void updateDownloadList(int trainingProgramId, int weekIndex, int workoutPosition) {
        mCacheHelper.updateDownloadList(trainingProgramId, weekIndex, workoutPosition);
    }

    @Override
    public void clearDownloadFromList(int trainingProgramId, int weekIndex, int workoutPosition) {
        mCacheHelper.clearDownloadFromList(trainingProgramId, weekIndex, workoutPosition);
    }

    /* ==========================================================================================
     * IBeatsHelper
     */

    @Override
    public void saveAudioWorkout(AudioWorkout audioWorkout) {
        mBeatsHelper.saveAudioWorkout(audioWorkout);
    }

    @Override
    public AudioWorkout getAudioWorkout(int id) {
        // Looks up a saved audio workout by id; saveAudioWorkout stores them.
        return mBeatsHelper.getAudioWorkout(id);
    }

    @Override
    public AudioWorkout getCurrentAudioWorkout() {
        return mBeatsHelper.getCurrentAudioWorkout();
    }

    @Override
    public List<String> getCurrentAudioWorkoutImages() {
        return mBeatsHelper.getCurrentAudioWorkoutImages();
    }

    @Override
    public AudioWorkouts getAudioWorkouts() {
        return mBeatsHelper.getAudioWorkouts();
    }

    @Override
    public void saveAudioWorkouts(AudioWorkouts workouts) {
        mBeatsHelper.saveAudioWorkouts(workouts);
    }

    /* ==========================================================================================
     * ICompletionHelper
     */

    @Override
    public void initializeCurrentExerciseCompletionMap() {
        mCompletionHelper.initializeCurrentExerciseCompletionMap();
    }

    @Override
    public void setExerciseCompletionState(int position, boolean completed) {
        // Completion states are kept by exercise position.
        mCompletionHelper.setExerciseCompletionState(position, completed);
    }

    @Override
    public boolean getExerciseCompletionState(int position) {
        return mCompletionHelper.getExerciseCompletionState(position);
    }

    /* ==========================================================================================
     * IFilterParamHelper
     */

    @Override
    public Data.FilterCollection getLibraryFilters(int trainingProgramId) {
        // Per-program forms; the current-program methods above feed them
        // getCurrentTrainingProgramId.
        return mFilterParamHelper.getLibraryFilters(trainingProgramId);
    }

    @Override
    public void saveFilterCollection(int trainingProgramId, Data.FilterCollection filterCollection) {
        mFilterParamHelper.saveFilterCollection(trainingProgramId, filterCollection);
    }

    @Override
    public FilterList getFilterList(int trainingProgramId) {
        return mFilterParamHelper.getFilterList(trainingProgramId);
    }

    @Override
    public void saveFilterList(int trainingProgramId, FilterList filterList) {
        mFilterParamHelper.saveFilterList(trainingProgramId, filterList);
    }

    @Override
    public boolean getShouldUpdateLibrary() {
        // A flag kept by the filter helper; this class neither sets nor reads it on its own.
        return mFilterParamHelper.getShouldUpdateLibrary();
    }

    @Override
    public void setShouldUpdateLibrary(boolean shouldUpdate) {
        mFilterParamHelper.setShouldUpdateLibrary(shouldUpdate);
    }

    /* ==========================================================================================
     * IContainerHelper
     */

    @Override
    public void saveLevels(int trainingProgramId, LevelsCollection levelsCollection) {
        // Containers are saved per program id and read back for the current program by the
        // persisted checks and lookups above.
        mContainerHelper.saveLevels(trainingProgramId, levelsCollection);
    }

    @Override
    public void saveWorkouts(int trainingProgramId, WorkoutsCollection workoutsCollection) {
        mContainerHelper.saveWorkouts(trainingProgramId, workoutsCollection);
    }

    @Override
    public void saveExercises(int trainingProgramId, ExercisesCollection exercisesCollection) {
        mContainerHelper.saveExercises(trainingProgramId, exercisesCollection);
    }

    @Override
    public LevelsCollection getLevels(int trainingProgramId) {
        return mContainerHelper.getLevels(trainingProgramId);
    }

    @Override
    public WorkoutsCollection getWorkouts(int trainingProgramId) {
        return mContainerHelper.getWorkouts(trainingProgramId);
    }

    @Override
    public ExercisesCollection getExercises(int trainingProgramId) {
        return mContainerHelper.getExercises(trainingProgramId);
    }

    @Override
    public void clearContainers() {
        // saveData calls this when the server's last-updated stamp changes, so calling it here
        // drops the same saved containers.
        mContainerHelper.clearContainers();
    }
}
