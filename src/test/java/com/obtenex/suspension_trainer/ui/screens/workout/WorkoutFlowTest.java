/*
 * Robolectric tests that drive the workout path against StandInBackend on its default port.
 * homeState or loadedState seed the DataManager through that server, launch builds an activity,
 * and idle or nextStarted run the main looper until timers, animations and background answers
 * arrive. The bottle activity fetches the trainer audio, the workouts and the exercises, then
 * hands over to WorkoutActivity, or to ErrorActivity when the server is down. The overview starts
 * either the exercise flow or the bottle again, each for a result. Each test seeds its state
 * before the first launch, and tearDown leaves the port closed after it.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.homeState;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.idle;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.launch;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.loadedState;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.ui.screens.error.ErrorActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import backend.StandInBackend;

/** The bottle loading screen, the workout overview and the error screen. */
@RunWith(RobolectricTestRunner.class)
public class WorkoutFlowTest {

    @After
    public void tearDown() throws Exception {
        // start returns the server already on the port, or starts one if none is there, so
        // start(...).stop() stops whatever is running in both cases. The next homeState then
        // builds a new server whose in-memory users are empty.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
    }

    /** What Home's workout card starts. */
    private static Intent fromWorkoutCard() {
        return BottleActivity.getNewIntent(RuntimeEnvironment.getApplication(), false, true, false);
    }

    @Test
    public void workoutCardLoadsAndCachesEverythingThenOpensTheOverview() throws Exception {
        // homeState saves only the app data, the program, its levels and trainer 1. All three
        // flags must start false, so the later assertTrue proves the bottle fetched and saved
        // them.
        DataManager dm = homeState(301, 0, 1);
        assertFalse(dm.isTrainerAudioPersisted(1) || dm.areWorkoutsPersisted() || dm.areExercisesPersisted());

        BottleActivity bottle = launch(BottleActivity.class, fromWorkoutCard());
        // Meanwhile: the bottle fills and the trainer chats.
        assertEquals(1, ((ViewGroup) bottle.findViewById(R.id.bottle_parent_view)).getChildCount());
        ViewGroup chat = bottle.findViewById(R.id.bottle_chat);
        // hostSettings set the animator duration scale to 0, so the bottle's fill doesn't hold
        // back the clock. waitUntil comes from MainScreenTestSupport and waits for the chat to
        // show.
        waitUntil(() -> chat.getVisibility() == View.VISIBLE);
        assertEquals(bottle.getResources().getStringArray(R.array.bottle_texts)[0],
                ((TextView) chat.getChildAt(0)).getText().toString());

        // nextStarted steps the looper in 50 ms slices, up to 400 times. That gives the bottle
        // about 20 s of looper time to fetch and save before the overview must be started.
        nextStarted(bottle, WorkoutActivity.class);
        assertTrue(dm.isTrainerAudioPersisted(1) && dm.areWorkoutsPersisted() && dm.areExercisesPersisted());
        assertTrue(bottle.isFinishing());

        // What is saved is skipped: without the backend the next load opens the overview too.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
        nextStarted(launch(BottleActivity.class, fromWorkoutCard()), WorkoutActivity.class);
    }

    @Test
    public void overviewListsTheExercisesStartsFromTheTappedOneAndClosesOnResultOk() throws Exception {
        // loadedState also saves trainer 1's audio, the workouts and the exercises, and
        // initialises the completion map, so the overview opens without a bottle step.
        loadedState(301, 0, 1);
        WorkoutActivity overview = launch(WorkoutActivity.class,
                WorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication()));
        idle(100);
        // The expected title, count and first name come from the data the server serves for
        // program 301, week 0, workout 1.
        assertEquals("3 exercises", text(overview, R.id.toolbar_title));
        RecyclerView list = overview.findViewById(R.id.workout_exercise_list);
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Suspension Row", text(list.getChildAt(0), R.id.preview_exercise_name));

        // The gear opens the settings over the list; Back closes them and stays.
        overview.findViewById(R.id.toolbar_settings).performClick();
        idle(100);
        assertTrue(hasSettings(overview));
        overview.onBackPressed();
        idle(100);
        assertFalse(hasSettings(overview) || overview.isFinishing());

        // Tapping the second row selects index 1, which the start intent must carry as
        // startExercise. The exercise flow must be started for a result with request code 23543.
        list.getChildAt(1).performClick();
        overview.findViewById(R.id.start_workout).performClick();
        ShadowActivity.IntentForResult flow = shadowOf(overview).getNextStartedActivityForResult();
        assertEquals(ExerciseActivity.class.getName(), flow.intent.getComponent().getClassName());
        assertEquals(23543, flow.requestCode);
        assertEquals(1, flow.intent.getIntExtra("startExercise", -1));

        // A RESULT_OK from the exercise flow must finish the overview.
        shadowOf(overview).receiveResult(flow.intent, Activity.RESULT_OK, null);
        assertTrue(overview.isFinishing());
    }

    @Test
    public void withoutTheTrainersAudioStartOpensTheBottleAndItsCancelStaysHere() throws Exception {
        // loadedState saved the audio of trainer 1 only, so with trainer 2 chosen, Start has to go
        // through the bottle to fetch the missing audio.
        loadedState(301, 0, 1).setPrefSettingsTrainer(2);
        WorkoutActivity overview = launch(WorkoutActivity.class,
                WorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication()));
        idle(100);
        overview.findViewById(R.id.start_workout).performClick();
        ShadowActivity.IntentForResult bottle = shadowOf(overview).getNextStartedActivityForResult();
        assertEquals(BottleActivity.class.getName(), bottle.intent.getComponent().getClassName());
        // The started queue is cleared here, so the null check below fails only if the canceled
        // result starts a new activity.
        shadowOf(overview).clearNextStartedActivities();

        shadowOf(overview).receiveResult(bottle.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(overview).getNextStartedActivity());
        assertFalse(overview.isFinishing());
    }

    @Test
    public void failedLoadOpensTheErrorScreenAndRetryLoadsAgain() throws Exception {
        homeState(301, 0, 1);
        // Starting and then stopping leaves port 8089 closed, so the bottle's first fetch fails.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();

        BottleActivity bottle = launch(BottleActivity.class, fromWorkoutCard());
        Intent error = nextStarted(bottle, ErrorActivity.class);
        assertTrue(bottle.isFinishing());

        // The server comes back before the error screen is built, so the retried load can succeed.
        // Its in-memory users are new, but homeState already saved the app data locally.
        StandInBackend.start(StandInBackend.DEFAULT_PORT);
        ErrorActivity errorScreen = launch(ErrorActivity.class, error);
        errorScreen.findViewById(R.id.retry_button).performClick();
        Intent retry = shadowOf(errorScreen).getNextStartedActivity();
        assertTrue(errorScreen.isFinishing());
        assertTrue(retry.getBooleanExtra("loadingWorkout", false));
        nextStarted(launch(BottleActivity.class, retry), WorkoutActivity.class);
    }

    /**
     * Looks for any SettingsFragment among the fragments currently held by the activity's support
     * fragment manager. It returns false when there are none, which is the state expected after
     * Back.
     */
    private static boolean hasSettings(WorkoutActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SettingsFragment) return true;
        }
        return false;
    }
}
