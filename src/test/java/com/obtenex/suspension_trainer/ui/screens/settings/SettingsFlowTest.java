/*
 * Drives the settings screen in its two hosts, a standalone SettingsActivity and the panel inside
 * WorkoutActivity, and checks each change against DataManager preferences. setUp builds a synced
 * DataManager before every test; the overview tests then call loadedState to choose program 301
 * and a week before launching. The settings views appear asynchronously and the switches act after
 * a delay, so openFromExercise, tap and the tests poll with waitUntil and advance the paused main
 * looper by 200 ms before asserting. Trainer sample playback is observed through
 * ShadowMediaPlayer's create listener, with media info registered in advance for the proxied
 * sample URI.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import static android.os.Looper.getMainLooper;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.syncedDataManager;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.idle;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.launch;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.loadedState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SeekbarView;
import com.obtenex.suspension_trainer.ui.screens.workout.WorkoutActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Settings, from an exercise (SettingsActivity) and from the workout overview. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFlowTest {

    /**
     * Recreated for every test; tests write preferences through it before opening settings and
     * read them back after UI actions.
     */
    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        // The tests rely on this starting with no trainer saved, which the first test confirms by
        // reading getPrefSettingsTrainer as 0.
        mDataManager = syncedDataManager();
    }

    @Test
    public void fromAnExerciseVoiceOverIsSavedAndReadBack() {
        SettingsActivity settings = openFromExercise();
        // Checks both the title text and that a typeface was applied to it.
        assertEquals(settings.getString(R.string.settings_toolbar_title), text(settings, R.id.toolbar_title));
        assertNotNull(((TextView) settings.findViewById(R.id.toolbar_title)).getTypeface());

        // No trainer chosen yet: the first one shows, and nothing is saved for it.
        assertEquals(1f, settings.findViewById(R.id.settings_trainer_selection_1).getAlpha(), 0.001f);
        assertEquals(0, mDataManager.getPrefSettingsTrainer());

        // Progress is set on the inner SeekBar, so the SeekbarView's own change listener saves the
        // value: progress 40 is saved as volume 0.4.
        SeekbarView voiceOver = settings.findViewById(R.id.settings_voiceover_audio);
        ((SeekBar) voiceOver.findViewById(R.id.seekbar_view_seekbar)).setProgress(40);
        // The exercise flow plays its cues at this volume.
        assertEquals(0.4f, mDataManager.getPrefSettingsVoiceoverVolume(), 0.001f);

        // A real touch sequence is used rather than performClick, so the switch's own touch
        // handling runs; switching off saves volume 0 rather than just disabling the slider.
        tap(voiceOver.findViewById(R.id.two_state_switch));
        assertEquals(0f, mDataManager.getPrefSettingsVoiceoverVolume(), 0f);

        // The volume was saved on each change, so resume only finishes the activity and has
        // nothing else to commit.
        settings.findViewById(R.id.settings_resume).performClick();
        assertTrue(settings.isFinishing());

        // Opened again, the switch shows voice-over off and the slider is locked.
        SeekbarView again = openFromExercise().findViewById(R.id.settings_voiceover_audio);
        assertFalse(((Checkable) again.findViewById(R.id.two_state_switch)).isChecked());
        assertFalse(again.findViewById(R.id.seekbar_view_seekbar).isEnabled());
    }

    @Test
    public void fromAnExerciseTrainerAndOrientationAreLockedAndWarmUpCoolDownHidden() {
        // Saving trainer 2 before opening settings makes the second card the highlighted one.
        mDataManager.setPrefSettingsTrainer(2);
        SettingsActivity settings = openFromExercise();

        View orientation = settings.findViewById(R.id.settings_orientation);
        // Alpha 0.4 marks the row as locked; the tap that follows must leave the landscape
        // preference false.
        assertEquals(0.4f, orientation.getAlpha(), 0.001f);
        tap(orientation.findViewById(R.id.two_state_switch));
        assertFalse(mDataManager.getPrefSettingsExerciseLandscape());

        View trainers = settings.findViewById(R.id.settings_trainer_selection_view);
        assertEquals(0.4f, trainers.getAlpha(), 0.001f);
        assertEquals(1f, trainers.findViewById(R.id.settings_trainer_selection_2).getAlpha(), 0.001f);
        // Tapping another trainer while locked must keep the saved trainer at 2.
        tap(trainers.findViewById(R.id.settings_trainer_selection_3));
        assertEquals(2, mDataManager.getPrefSettingsTrainer());

        // Each of the four warm-up and cool-down widgets must be hidden in the exercise host.
        for (int id : new int[]{R.id.settings_warmup_switch, R.id.settings_warmup_text,
                R.id.settings_cooldown_switch, R.id.settings_cooldown_text}) {
            assertEquals(View.GONE, settings.findViewById(id).getVisibility());
        }
    }

    @Test
    public void fromTheWorkoutOverviewOrientationAndTrainerAreSavedAndTheSamplePlays() throws Exception {
        loadedState(301, 0, 1);
        // Index 2 is the third trainer, matching settings_trainer_selection_3; the URL passes
        // through the proxy, so the player's data source is the proxied URI and not the raw sample
        // URL.
        Uri sample = Uri.parse(WorkoutApplication.getInstance().getWorkoutAppComponent().proxy()
                .getProxyUrl(mDataManager.getTrainers().get(2).getSampleAudioUrl()));
        DataSource sampleSource = DataSource.toDataSource(RuntimeEnvironment.getApplication(), sample);
        // Registers a 1000 ms duration with no preparation delay for exactly this data source, so
        // the shadow player can prepare and start it.
        ShadowMediaPlayer.addMediaInfo(sampleSource, new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // Players are collected in creation order, so the last element is the most recently
        // created one.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        WorkoutActivity overview = launch(WorkoutActivity.class,
                WorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication()));
        // The settings panel opens inside the overview, so the test waits for its views and then
        // runs the delayed setup.
        overview.findViewById(R.id.toolbar_settings).performClick();
        waitUntil(() -> overview.findViewById(R.id.settings_orientation) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        // The orientation text's grandparent is the panel content, whose background must be the
        // background_main color.
        View content = (View) overview.findViewById(R.id.settings_orientation_text).getParent().getParent();
        assertEquals(overview.getResources().getColor(R.color.background_main),
                ((ColorDrawable) content.getBackground()).getColor());
        // This workout has no warm-up or cool-down exercise.
        assertEquals(View.GONE, overview.findViewById(R.id.settings_warmup_switch).getVisibility());
        assertEquals(View.GONE, overview.findViewById(R.id.settings_cooldown_switch).getVisibility());

        tap(overview.findViewById(R.id.settings_orientation).findViewById(R.id.two_state_switch));
        // The exercise and rest screens open in landscape from now on.
        assertTrue(mDataManager.getPrefSettingsExerciseLandscape());

        // Choosing trainer 3 both saves the preference and starts its sample; the test waits on
        // the latest player because earlier ones may already exist.
        tap(overview.findViewById(R.id.settings_trainer_selection_3));
        assertEquals(3, mDataManager.getPrefSettingsTrainer());
        waitUntil(() -> !players.isEmpty() && players.get(players.size() - 1).getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(sampleSource, players.get(players.size() - 1).getDataSource());

        // While another trainer's sample loads, the overview shows its spinner and Start waits.
        overview.findViewById(R.id.settings_trainer_selection_2).performClick();
        assertEquals(View.VISIBLE, overview.findViewById(R.id.workout_loading).getVisibility());
        assertFalse(overview.findViewById(R.id.start_workout).isClickable());
        // Once the spinner is gone, Start must be clickable again.
        waitUntil(() -> overview.findViewById(R.id.workout_loading).getVisibility() == View.GONE);
        assertTrue(overview.findViewById(R.id.start_workout).isClickable());
    }

    @Test
    public void fromTheWorkoutOverviewWarmUpOffLeavesItsExerciseOut() throws Exception {
        // Week 2's first workout starts with a warm-up and ends with a cool-down exercise.
        loadedState(301, 1, 1);
        WorkoutActivity overview = launch(WorkoutActivity.class,
                WorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication()));
        TextView title = overview.findViewById(R.id.toolbar_title);
        // The count of 4 includes the warm-up and the cool-down exercise.
        assertEquals("4 exercises", title.getText().toString());
        overview.findViewById(R.id.toolbar_settings).performClick();
        waitUntil(() -> overview.findViewById(R.id.settings_warmup_switch) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(View.VISIBLE, overview.findViewById(R.id.settings_warmup_switch).getVisibility());
        assertEquals(View.VISIBLE, overview.findViewById(R.id.settings_cooldown_switch).getVisibility());

        tap(overview.findViewById(R.id.settings_warmup_switch));
        assertFalse(mDataManager.getPrefSettingsShowWarmup());
        // Turning the warm-up off drops both the title count and the list's item count from 4 to
        // 3.
        assertEquals("3 exercises", title.getText().toString());
        RecyclerView list = overview.findViewById(R.id.workout_exercise_list);
        assertEquals(3, list.getAdapter().getItemCount());

        // Start begins ExerciseActivity for a result; Robolectric only records that intent, so the
        // test launches the flow with it itself.
        overview.findViewById(R.id.start_workout).performClick();
        ExerciseActivity flow = launch(ExerciseActivity.class, shadowOf(overview).getNextStartedActivityForResult().intent);
        idle(300);
        assertEquals("1 / 4", text(flow, R.id.toolbar_title));
        // The flow opens on exercise id 1003, which checks which exercise comes first once the
        // warm-up is off.
        assertEquals(1003, mDataManager.getCurrentGroupExercise().getExerciseId());
    }

    /** What ExerciseActivity starts from its settings button. */
    private static SettingsActivity openFromExercise() {
        // A plain intent with no extras; setup() runs create, start and resume before the activity
        // is returned.
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class)).setup().get();
        // Settings views appear asynchronously; the test waits for the voice-over row and then
        // idles 200 ms so delayed setup has run.
        waitUntil(() -> settings.findViewById(R.id.settings_voiceover_audio) != null);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        return settings;
    }

    /** A finger tap on the middle of the view, then the switches' 100 ms delay. */
    static void tap(View view) {
        // Both events share the same down time; the up event comes 50 ms later at the same point,
        // so the view sees a tap, not a drag.
        long now = SystemClock.uptimeMillis();
        // The view must already be laid out, otherwise its width and height are 0 and the tap
        // lands at its top-left corner.
        float x = view.getWidth() / 2f;
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // 200 ms covers the switches' 100 ms delay with room to spare, so the resulting preference
        // write has happened before the caller asserts.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
