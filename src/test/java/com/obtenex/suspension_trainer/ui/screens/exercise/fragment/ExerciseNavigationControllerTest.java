/*
 * Checks through ExerciseActivity how pages map to sets and exercise indexes, seeding program 301
 * at week index 0 with a chosen workout number. start lets 6 s pass after launch so each page's
 * countdown has already run before anything is asserted. page casts the fragment in exercise_view
 * to BaseExerciseFragment so its getPosition, an exercise index, can be compared with the
 * toolbar's page numbers.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.idle;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.launch;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.loadedState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

/**
 * ExerciseNavigationController's rules, through ExerciseActivity: one page per set, the start
 * index given as an exercise index, and the ends of the list. Workout 1 of program 301: exercise 0
 * has 2 sets, exercises 1 and 2 have one each.
 */
@RunWith(RobolectricTestRunner.class)
public class ExerciseNavigationControllerTest {

    @After
    public void tearDown() throws Exception {
        // Stops the StandInBackend instance returned for the default port after each test.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
    }

    private static ExerciseActivity start(int workoutNum, int startExercise) throws Exception {
        // The returned DataManager is not kept: these tests read only views and page positions.
        loadedState(301, 0, workoutNum);
        ExerciseActivity flow = launch(ExerciseActivity.class,
                ExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), startExercise));
        idle(6000);
        return flow;
    }

    private static BaseExerciseFragment page(ExerciseActivity flow) {
        return (BaseExerciseFragment) flow.getSupportFragmentManager().findFragmentById(R.id.exercise_view);
    }

    @Test
    public void everySetIsAPageAndTheStartExerciseMapsToItsFirstPage() throws Exception {
        ExerciseActivity flow = start(1, 1);
        // Exercise index 1 is page 3 because exercise 0's two sets take pages 1 and 2.
        assertEquals("3 / 4", text(flow, R.id.toolbar_title));
        assertEquals(1, page(flow).getPosition());
        // One set: no set label.
        assertEquals(View.GONE, page(flow).getView().findViewById(R.id.exercise_set).getVisibility());
        page(flow).getView().findViewById(R.id.exercise_left_arrow).performClick();
        idle(300);
        assertEquals("2 / 4", text(flow, R.id.toolbar_title));
        // Page 2 still reports position 0, since the position counts exercises, not pages.
        assertEquals(0, page(flow).getPosition());
        assertEquals("Set 2 of 2", text(page(flow).getView(), R.id.exercise_set));
    }

    @Test
    public void theFirstPageHasNoBackArrowAndTheLastNoNextArrow() throws Exception {
        ExerciseActivity first = start(1, 0);
        assertEquals(View.GONE, page(first).getView().findViewById(R.id.exercise_left_arrow).getVisibility());
        assertEquals(View.VISIBLE, page(first).getView().findViewById(R.id.exercise_right_arrow).getVisibility());

        // A second launch in the same test reloads the state before checking the last page.
        ExerciseActivity last = start(1, 2);
        assertEquals("4 / 4", text(last, R.id.toolbar_title));
        assertEquals(View.VISIBLE, page(last).getView().findViewById(R.id.exercise_left_arrow).getVisibility());
        assertEquals(View.GONE, page(last).getView().findViewById(R.id.exercise_right_arrow).getVisibility());
    }

    @Test
    public void aWorkoutWithoutExercisesEndsTheFlow() throws Exception {
        // Workout 9 of program 301 is asserted empty before launch, so the finish can only come
        // from having no exercises.
        DataManager dm = loadedState(301, 0, 9);
        assertTrue(dm.getCurrentGroupExercises().isEmpty());
        ExerciseActivity flow = launch(ExerciseActivity.class,
                ExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), 0));
        idle(300);
        assertTrue(flow.isFinishing());
    }
}
