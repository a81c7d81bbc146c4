/*
 * Runs DataManager's startup sync and its error answers end to end under Robolectric, with a
 * StandInBackend server answering the network calls. Each test builds a fresh Dagger graph through
 * startApp and drives DataManager's Rx calls with blocking reads, the same way the startup screens
 * chain them. Two DataManager instances share state only through what the app persists on the
 * device, so the second-start test can stop the server and still pass. setUp fills mServer, mApp
 * and mDateFormat before every test, and tearDown stops the server unless a test already stopped
 * it and set the field to null.
 */
package com.obtenex.suspension_trainer.data;

import android.app.Application;

import com.google.gson.Gson;
import com.obtenex.suspension_trainer.DaggerWorkoutAppComponent;
import com.obtenex.suspension_trainer.NetModule;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutAppModule;
import com.obtenex.suspension_trainer.data.model.Data;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.data.model.Status;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.utils.DateTimeUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;
import retrofit2.HttpException;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.startStandIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The startup data sync through DataManager against the backend stand-in, and
 * the error paths the presenters rely on.
 */
@RunWith(RobolectricTestRunner.class)
public class DataSyncTest {

    /**
     * Collection name passed to every levels, workouts and exercises fetch in these tests.
     */
    private static final String PROGRAMS = "training_programs";

    private StandInBackend mServer;
    private Application mApp;
    /**
     * Date pattern read from the app's resources, so sync formats the server date in the same
     * pattern shouldUpdateData compares against.
     */
    private String mDateFormat;

    @Before
    public void setUp() throws Exception {
        // A test that stops the server early sets this field to null, so tearDown does not stop
        // the server a second time.
        mServer = startStandIn();
        mApp = RuntimeEnvironment.getApplication();
        mDateFormat = mApp.getString(R.string.UTC_date_format);
    }

    @After
    public void tearDown() {
        // Guards the case where a test already stopped the server and cleared the field.
        if (mServer != null) {
            mServer.stop();
        }
    }

    /**
     * A new app graph over the same files: what the app builds on its next start.
     */
    private DataManager startApp() {
        // Each call builds a new component with new module instances, so a second DataManager
        // starts with no in-memory state from the first one and sees only what was persisted.
        return DaggerWorkoutAppComponent.builder()
                .workoutAppModule(new WorkoutAppModule(mApp))
                .netModule(new NetModule())
                .build()
                .getDataManager();
    }

    /**
     * The startup chain as Onboarding, HomeSelector and Bottle run it: last-updated, app data,
     * then the default program's levels, workouts and exercises, each saved.
     */
    private String sync(DataManager dataManager) {
        Data lastUpdated = dataManager.getLastUpdated("97").blockingFirst();
        // The server's timestamp is reformatted into mDateFormat, so shouldUpdateData compares two
        // values in the same format.
        String serverDate = DateTimeUtils.formatDate(mDateFormat, lastUpdated.getWorkoutApp().getLastUpdated());
        // Returns true when the saved date differs from the server date, and also when nothing is
        // saved yet, as the later tests check.
        boolean shouldUpdate = dataManager.shouldUpdateData(mDateFormat, serverDate);
        // With false and saved data present, getAppData answers from the saved copy. Saving
        // records the last-updated value that the next shouldUpdateData call compares against.
        dataManager.saveData(dataManager.getAppData(shouldUpdate).blockingFirst());
        // The program choice must be saved before getCurrentTrainingProgramId reads it on the next
        // line.
        dataManager.saveTrainingProgram(dataManager.getDefaultTrainingProgramId());
        int programId = dataManager.getCurrentTrainingProgramId();
        // Levels are refetched on an update or when they are missing. Workouts and exercises are
        // refetched only when missing, but saving data with a new date clears them, so an update
        // refetches them too.
        if (shouldUpdate || !dataManager.areLevelsPersisted()) {
            dataManager.saveLevels(programId, dataManager.getLevelsCollection(PROGRAMS, programId).blockingFirst());
        }
        if (!dataManager.areWorkoutsPersisted()) {
            dataManager.saveWorkouts(programId, dataManager.getWorkoutsCollection(PROGRAMS, programId).blockingFirst());
        }
        if (!dataManager.areExercisesPersisted()) {
            dataManager.saveExercises(programId, dataManager.getExercisesCollection(PROGRAMS, programId).blockingFirst());
        }
        // Returned so a test can later compare against the date that was actually synced.
        return serverDate;
    }

    @Test
    public void startupSync_savesData_andNextStartWithSameDateUsesSavedCopies() {
        DataManager first = startApp();
        assertNull(first.getWorkoutAppData());
        String serverDate = sync(first);

        assertEquals(97, first.getWorkoutAppData().getWorkoutApp().getId());
        assertTrue(first.areLevelsPersisted() && first.areWorkoutsPersisted() && first.areExercisesPersisted());
        assertFalse(first.getWeeks().isEmpty());
        List<ExerciseGroupExercise> exercises =
                first.getExerciseGroupExercises(first.getTempWorkout(0, 0), true, true);
        assertFalse(exercises.isEmpty());
        assertNotNull(exercises.get(0).getExercise().getName());

        // Next start, same last-updated date, and the backend gone: everything comes from the saved
        // copies.
        mServer.stop();
        // Cleared so tearDown skips the server. Any network call after this point would fail, so
        // the passing assertions below come from storage.
        mServer = null;
        DataManager second = startApp();
        assertFalse(second.shouldUpdateData(mDateFormat, serverDate));
        Data saved = second.getAppData(false).blockingFirst();
        assertEquals(first.getWorkoutAppData().getWorkoutApp().getLastUpdated(), saved.getWorkoutApp().getLastUpdated());
        assertTrue(second.areLevelsPersisted() && second.areWorkoutsPersisted() && second.areExercisesPersisted());
        assertEquals(first.getWeeks().size(), second.getWeeks().size());
        assertEquals(exercises.size(),
                second.getExerciseGroupExercises(second.getTempWorkout(0, 0), true, true).size());
    }

    @Test
    public void changedLastUpdated_forcesUpdate_andDropsSavedProgramContent() {
        DataManager dataManager = startApp();
        String serverDate = sync(dataManager);

        Gson gson = new Gson();
        String json = gson.toJson(dataManager.getWorkoutAppData());
        String oldDate = dataManager.getWorkoutAppData().getWorkoutApp().getLastUpdated();
        // The Gson round trip copies the saved Data with only its last-updated string changed;
        // replace swaps every occurrence of the old value in the JSON.
        Data newer = gson.fromJson(json.replace(oldDate, "2027-01-05T08:30:00Z"), Data.class);
        assertTrue(dataManager.shouldUpdateData(mDateFormat,
                DateTimeUtils.formatDate(mDateFormat, newer.getWorkoutApp().getLastUpdated())));

        // Saving data whose date differs from the stored one is what clears the persisted program
        // content checked below.
        dataManager.saveData(newer);
        assertFalse(dataManager.shouldUpdateData(mDateFormat,
                DateTimeUtils.formatDate(mDateFormat, "2027-01-05T08:30:00Z")));
        // The date synced first no longer matches the stored one, so it now calls for an update.
        assertTrue(dataManager.shouldUpdateData(mDateFormat, serverDate));
        assertFalse(dataManager.areLevelsPersisted());
        assertFalse(dataManager.areWorkoutsPersisted());
        assertFalse(dataManager.areExercisesPersisted());
        assertTrue(dataManager.getWeeks().isEmpty());
    }

    @Test
    public void missingSavedData_givesEmptyAnswers_andFetchesAppData() {
        DataManager dataManager = startApp();

        // With nothing saved, any server date calls for an update.
        assertTrue(dataManager.shouldUpdateData(mDateFormat, "2026-12-01 10:00:00"));
        assertFalse(dataManager.areLevelsPersisted());
        assertTrue(dataManager.getWeeks().isEmpty());
        assertTrue(dataManager.getWorkouts().isEmpty());
        assertNull(dataManager.getTempWorkout(0, 0));
        // A null workout gives an empty list rather than an exception.
        assertTrue(dataManager.getExerciseGroupExercises(null, true, true).isEmpty());
        assertTrue(dataManager.getBeatsCategories().isEmpty());
        assertNull(dataManager.getLibraryFilters());
        assertNull(dataManager.getSavedTrainingProgram());
        assertNull(dataManager.getAudioWorkout(501));
        assertNull(dataManager.getAuthToken());
        // With no saved user, getUserData still returns an object, and its fields are empty.
        assertNotNull(dataManager.getUserData());
        assertNull(dataManager.getUserData().getDeviceId());

        // Nothing saved: even "no update needed" fetches the app data.
        assertEquals(97, dataManager.getAppData(false).blockingFirst().getWorkoutApp().getId());
    }

    @Test
    public void serverErrorAnswers_reachTheObservers() {
        DataManager dataManager = startApp();

        // The server answers program 999 with an error status. Retrofit delivers that as an
        // HttpException through onError rather than as a value. The wait is capped at 10 seconds.
        dataManager.getWorkoutsCollection(PROGRAMS, 999).test()
                .awaitDone(10, TimeUnit.SECONDS)
                .assertError(HttpException.class);

        User user = new User("nobody@example.com");
        user.setPassword("wrong");
        // A failed login arrives as a normal value carrying Status.ERROR, a user and error
        // messages, not as an Rx error. Presenters therefore have to check getStatus.
        UserResponse response = dataManager.loginUser(user).blockingFirst();
        assertEquals(Status.ERROR, response.getStatus());
        assertNotNull(response.getUser());
        assertFalse(response.getErrorMessages().isEmpty());
    }

    @Test
    public void checkSubscriptionWithDeviceId_answersForTheTokensUser() {
        DataManager dataManager = startApp();
        User anonymous = new User();
        anonymous.setDeviceId("device-1");
        // Registering with only a device id creates an account and returns a token, which the
        // check below sends.
        UserResponse registered = dataManager.registerUser(anonymous).blockingFirst();
        assertEquals(Status.SUCCESS, registered.getStatus());

        // The check is authorised by the access token returned at registration. No purchase was
        // made, so the user it returns has zero days remaining.
        UserResponse checked = dataManager.checkSubscription(registered.getToken().getAccessToken(),
                new User.DeviceIdRequest("device-1")).blockingFirst();
        assertEquals(Status.SUCCESS, checked.getStatus());
        assertEquals(0, checked.getUser().getSubscriptionDaysRemaining());
    }
}
