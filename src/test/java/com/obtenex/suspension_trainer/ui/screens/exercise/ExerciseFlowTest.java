/*
 * Drives ExerciseActivity under Robolectric through its pages, timers and follow-up screens, with
 * idle letting simulated time pass (two seconds of idle take the rest timer from 00:30 to 00:28).
 * start seeds the workout with loadedState, keeps the DataManager for completion checks and
 * launches the flow at a chosen exercise index. find and text always look inside the fragment
 * currently held in exercise_view, so they read whichever page is shown now. Activities the flow
 * starts are captured from the shadow rather than run, and results are handed back by hand with
 * receiveResult.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.idle;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.launch;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.loadedState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.LinkedHashSet;
import java.util.Set;

import backend.StandInBackend;

/**
 * The exercise flow as WorkoutActivity starts it. Workout 1 of program 301, week 1: a
 * 2-set rep exercise (rest 30 s), a rep exercise (rest 20 s), a 30 s timed exercise; 4 pages.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseFlowTest {

    /**
     * Set by start and by the landscape test so assertions can read what the flow recorded, such
     * as per-exercise completion states.
     */
    private DataManager mDataManager;

    /**
     * Each test ends by stopping the StandInBackend instance that start returns for the default
     * port.
     */
    @After
    public void tearDown() throws Exception {
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
    }

    /**
     * Loads the given program at week index 0, workout 1, launches at exercise index
     * startExercise, and lets 300 ms pass so the first page is attached and laid out.
     */
    private ExerciseActivity start(int program, int startExercise) throws Exception {
        mDataManager = loadedState(program, 0, 1);
        ExerciseActivity flow = launch(ExerciseActivity.class,
                ExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), startExercise));
        idle(300);
        return flow;
    }

    /**
     * Throws a NullPointerException if no fragment or fragment view is in exercise_view at the
     * moment of the call.
     */
    private static View find(ExerciseActivity flow, int id) {
        return flow.getSupportFragmentManager().findFragmentById(R.id.exercise_view).getView().findViewById(id);
    }

    private static String text(ExerciseActivity flow, int id) {
        return ((TextView) find(flow, id)).getText().toString();
    }

    /** Runs the clock through the announcement and the 3-2-1 countdown; returns what it showed. */
    private static Set<String> countdown(ExerciseActivity flow) {
        // A LinkedHashSet keeps the first-seen order and drops repeats, so a digit seen in several
        // 250 ms samples is recorded once, giving for example [3, 2, 1, Begin].
        Set<String> shown = new LinkedHashSet<>();
        // Twenty-four samples of 250 ms cover 6 s, enough for the announcement and the whole
        // countdown.
        for (int i = 0; i < 24; i++) {
            idle(250);
            View display = find(flow, R.id.exercise_countdown_timer);
            // Samples taken while the display is hidden add nothing, so the announcement phase
            // leaves no entry.
            if (display.getVisibility() == View.VISIBLE) shown.add(((TextView) display).getText().toString());
        }
        return shown;
    }

    @Test
    public void repExerciseCountsDownShowsRepsAndDoneMovesOnToTheRest() throws Exception {
        ExerciseActivity flow = start(301, 0);
        // Four pages because exercise 0's two sets take pages 1 and 2 and each other exercise
        // takes one.
        assertEquals("1 / 4", ((TextView) flow.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Set 1 of 2", text(flow, R.id.exercise_set));
        assertEquals("[3, 2, 1, Begin]", countdown(flow).toString());
        // The rep count appears only once the countdown has ended, which is why countdown runs
        // first.
        assertEquals("10", text(flow, R.id.exercise_tap_number_reps));

        find(flow, R.id.exercise_tap_done_button).performClick();
        // Done marks the exercise index 0 complete before the rest screen is requested.
        assertTrue(mDataManager.getExerciseCompletionState(0));
        // The rest screen is only recorded as started for result; it is launched separately in the
        // next test.
        ShadowActivity.IntentForResult rest = shadowOf(flow).getNextStartedActivityForResult();
        assertEquals(RestActivity.class.getName(), rest.intent.getComponent().getClassName());
    }

    @Test
    public void restCountsDownPausesSkipsAndTheNextSetFollows() throws Exception {
        ExerciseActivity flow = start(301, 0);
        countdown(flow);
        find(flow, R.id.exercise_tap_done_button).performClick();
        ShadowActivity.IntentForResult next = shadowOf(flow).getNextStartedActivityForResult();

        // RestActivity is built from the exact intent the flow produced, so its 30 s rest comes
        // from that intent.
        RestActivity rest = launch(RestActivity.class, next.intent);
        idle(100);
        TextView timer = rest.findViewById(R.id.rest_timer);
        assertEquals("00:30", timer.getText().toString());
        idle(2000);
        assertEquals("00:28", timer.getText().toString());
        rest.findViewById(R.id.rest_pause_button).performClick();
        idle(3000);
        // Three seconds pass while paused and the display keeps 00:28, so the pause stops the
        // clock.
        assertEquals("00:28", timer.getText().toString());
        rest.findViewById(R.id.rest_pause_button).performClick();
        idle(1000);
        // One second after resuming gives 00:27, so the resumed timer continues from where it
        // stopped.
        assertEquals("00:27", timer.getText().toString());
        rest.findViewById(R.id.skip).performClick();
        assertTrue(rest.isFinishing());

        // RESULT_CANCELED is handed back as the rest's result, and the flow then shows the second
        // set of the same exercise.
        shadowOf(flow).receiveResult(next.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Set 2 of 2", text(flow, R.id.exercise_set));
        assertTrue(countdown(flow).contains("Begin"));
        assertEquals(View.VISIBLE, find(flow, R.id.exercise_tap_done_button).getVisibility());
    }

    @Test
    public void timedExerciseRunsItsTimeAndFinishesTheWorkoutByItself() throws Exception {
        // Exercise index 2 is page 4, after the two set pages of exercise 0 and the one of
        // exercise 1.
        ExerciseActivity flow = start(301, 2);
        assertEquals("4 / 4", ((TextView) flow.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("0:30", text(flow, R.id.exercise_time_full));
        countdown(flow);
        // substring(2) strips the leading "0:", which works only while under a minute; for example
        // "0:25" gives 25.
        int left = Integer.parseInt(text(flow, R.id.exercise_time_remaining).substring(2));
        // Some seconds of the 30 already ran during the sampled countdown, so only a range is
        // asserted.
        assertTrue(left > 20 && left < 30);
        idle(5000);
        // With left at 25, five seconds later the display must read "0:20"; left above 20 keeps
        // the result at two digits.
        assertEquals("0:" + (left - 5), text(flow, R.id.exercise_time_remaining));
        assertFalse(flow.isFinishing());
        // Waiting the remaining seconds lets the timed exercise end without any tap, after which
        // the flow records completion and finishes.
        idle(left * 1000);
        assertTrue(mDataManager.getExerciseCompletionState(2));
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }

    @Test
    public void pauseStopsTheCountdownAndTheArrowsSkipBackAndForth() throws Exception {
        ExerciseActivity flow = start(301, 0);
        // One second in, the flow is still in its announcement or countdown, which the pause then
        // stops.
        idle(1000);
        ImageView pause = (ImageView) find(flow, R.id.exercise_pause_button);
        pause.performClick();
        // The icon's resource id shows the paused state: play while paused, pause_dark while
        // running.
        assertEquals(R.drawable.play, shadowOf(pause.getDrawable()).getCreatedFromResId());
        idle(5000);
        // Five paused seconds would otherwise have carried the countdown to its end and shown the
        // done button.
        assertEquals(View.GONE, find(flow, R.id.exercise_tap_done_button).getVisibility());
        pause.performClick();
        assertEquals(R.drawable.pause_dark, shadowOf(pause.getDrawable()).getCreatedFromResId());
        assertTrue(countdown(flow).contains("Begin"));

        // The right arrow moves to page 2, which is the second set of exercise 0.
        find(flow, R.id.exercise_right_arrow).performClick();
        idle(300);
        assertEquals("2 / 4", ((TextView) flow.findViewById(R.id.toolbar_title)).getText().toString());
        assertEquals("Set 2 of 2", text(flow, R.id.exercise_set));
        // A skipped-to page waits for play: no announcement, no countdown.
        idle(5000);
        assertEquals(View.GONE, find(flow, R.id.exercise_transition_text).getVisibility());
        assertEquals(View.INVISIBLE, find(flow, R.id.exercise_countdown_timer).getVisibility());
        find(flow, R.id.exercise_left_arrow).performClick();
        idle(300);
        assertEquals("1 / 4", ((TextView) flow.findViewById(R.id.toolbar_title)).getText().toString());
    }

    @Test
    public void infoDrawerExpandsWithTheStepPagesAndCollapses() throws Exception {
        // Exercise 1 has a single set and is laid out as one row in exercise_list_single.
        ExerciseActivity flow = start(301, 1);
        RecyclerView row = (RecyclerView) find(flow, R.id.exercise_list_single);
        View drawer = row.getChildAt(0).findViewById(R.id.info_drawer);
        row.getChildAt(0).findViewById(R.id.info_drawer_tab).performClick();
        idle(1000);
        assertEquals(View.VISIBLE, drawer.getVisibility());
        ViewPager pager = drawer.findViewById(R.id.info_pager);
        // One pager page per info entry of exercise 1 in the current group.
        assertEquals(mDataManager.getCurrentGroupExercises().get(1).getExercise().getExerciseInfos().size(),
                pager.getAdapter().getCount());
        row.getChildAt(0).findViewById(R.id.info_drawer_tab).performClick();
        idle(1000);
        assertEquals(View.GONE, drawer.getVisibility());
    }

    @Test
    @Config(qualifiers = "land")
    public void landscapeInfoOpensTheInfoPages() throws Exception {
        // Built by hand because the landscape preference must be stored before the activity is
        // created.
        mDataManager = loadedState(301, 0, 1);
        mDataManager.setPrefSettingsExerciseLandscape(true);
        ExerciseActivity flow = launch(ExerciseActivity.class,
                ExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), 1));
        idle(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, flow.getRequestedOrientation());
        find(flow, R.id.exercise_info).performClick();
        Intent info = shadowOf(flow).getNextStartedActivity();
        // The info screen receives the exercise index, not the page number.
        assertEquals(1, info.getIntExtra("exercisePosition", -1));
        InfoLandscapeActivity pages = launch(InfoLandscapeActivity.class, info);
        assertEquals("Info", ((TextView) pages.findViewById(R.id.toolbar_title)).getText().toString());
        // Exercise 1 carries two info pages in this data.
        assertEquals(2, ((ViewPager) pages.findViewById(R.id.info_pager)).getAdapter().getCount());
    }

    @Test
    public void quitOverlayOffersReturnOrHome() throws Exception {
        ExerciseActivity flow = start(301, 0);
        View overlay = flow.findViewById(R.id.quit_overlay);
        // Back shows the quit overlay instead of finishing the flow.
        flow.onBackPressed();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        flow.findViewById(R.id.quit_return).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertFalse(flow.isFinishing());

        // The toolbar quit button opens the same overlay; choosing home then finishes with
        // RESULT_OK.
        flow.findViewById(R.id.toolbar_quit).performClick();
        flow.findViewById(R.id.quit_home).performClick();
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }

    @Test
    public void lastExercisesFinishEndsTheWorkoutAndRecordsIt() throws Exception {
        // Program 302, week 1, workout 1 ends with a rep exercise.
        ExerciseActivity flow = start(302, 2);
        // The finish button appears only after the countdown completes, as the done button does.
        countdown(flow);
        // On the workout's last exercise the finish button is shown rather than the done button.
        View finish = find(flow, R.id.exercise_tap_finish_button);
        assertEquals(View.VISIBLE, finish.getVisibility());
        finish.performClick();
        assertTrue(mDataManager.getExerciseCompletionState(2));
        assertTrue(flow.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(flow).getResultCode());
    }
}
