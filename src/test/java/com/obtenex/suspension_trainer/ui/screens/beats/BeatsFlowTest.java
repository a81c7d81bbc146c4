/*
 * Walks the Beats screens under Robolectric against a StandInBackend server: the Beats tab's
 * category list, one category's workouts, BottleActivity's caching of the picked workout, the step
 * review, and the audio player. setUp fetches and saves the app data through the application's
 * DataManager so the screens find the categories, and calls hostSettings so Fresco's image fetches
 * complete. The player's time moves only when run steps the main looper's clock, and
 * ShadowMediaPlayer's media info provider decides whether the audio loads and how long it is.
 * Screens are chained by taking each started intent from the shadow activity and building the next
 * activity from it.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.selectTab;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.hostSettings;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.ui.screens.beats.exercise.BeatsExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerActivity;
import com.obtenex.suspension_trainer.ui.screens.beats.workout.BeatsWorkoutActivity;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StandInBackend;

/**
 * The Beats flow as the user walks it, against the backend stand-in: Beats tab, a category's
 * workouts, the loading screen and the review, then the player.
 */
@RunWith(RobolectricTestRunner.class)
public class BeatsFlowTest {

    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        StandInBackend.start(StandInBackend.DEFAULT_PORT);
        // The startup sync's part: fetch the app data (beats categories included) and keep it.
        mDataManager = WorkoutApplication.getInstance().getWorkoutAppComponent().getDataManager();
        // Passing true forces a fetch rather than reading any saved copy.
        mDataManager.saveData(mDataManager.getAppData(true).blockingFirst());
        // The host's part: without it Fresco's fetches (the step images the loading screen caches) never finish.
        hostSettings();
    }

    @Test
    public void beatsTabListsCategoriesAndOpensOne() {
        MainScreenActivity main = Robolectric.buildActivity(MainScreenActivity.class).setup().get();
        // Tab index 1 is the Beats tab.
        selectTab(main, 1);
        RecyclerView list = main.findViewById(R.id.fragment_beat_categories);
        // The list is looked up only after the tab is selected. The wait covers the fragment
        // binding both categories.
        waitUntil(() -> list != null && list.getChildCount() == 2);

        // Sorted by name, the last one shown first.
        assertEquals("Strength Beats", text(list.getChildAt(0), R.id.beat_category_text));
        assertEquals("Cardio Beats", text(list.getChildAt(1), R.id.beat_category_text));

        // The second row shown is the Cardio Beats category, and its id travels in the started
        // intent.
        list.getChildAt(1).findViewById(R.id.beat_category_card).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BeatsWorkoutActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("11", next.getStringExtra("beats_category_id"));
    }

    @Test
    public void categoryListsItsWorkoutsWithDurationAndLevel() {
        BeatsWorkoutActivity activity = Robolectric.buildActivity(BeatsWorkoutActivity.class,
                BeatsWorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication(), "12")).setup().get();
        RecyclerView list = activity.findViewById(R.id.fragment_beat_workouts_list);
        // Category "12" has two workouts, and both must be bound before their rows are read.
        waitUntil(() -> list.getChildCount() == 2);

        assertEquals("Strength Beats", text(activity, R.id.fragment_beat_workouts_toolbar_title));
        // By skill level first: INT before ADV.
        View first = list.getChildAt(0);
        assertEquals("Strap Power", text(first, R.id.beat_workout_text));
        assertEquals("15 min", text(first, R.id.beat_workout_time));
        assertEquals("INT", text(first, R.id.beat_workout_difficulty));
        View second = list.getChildAt(1);
        assertEquals("Heavy Rhythm", text(second, R.id.beat_workout_text));
        assertEquals("25 min", text(second, R.id.beat_workout_time));
        assertEquals("ADV", text(second, R.id.beat_workout_difficulty));
        // An ADV workout shows the red dot drawable.
        assertEquals(R.drawable.dot_red, shadowOf(((ImageView) second.findViewById(R.id.beat_workout_circle))
                .getDrawable()).getCreatedFromResId());

        second.performClick();
        Intent bottle = shadowOf(activity).getNextStartedActivity();
        assertEquals(BottleActivity.class.getName(), bottle.getComponent().getClassName());
        // The category id travels as "beats_audio_id" and the workout id as "beats_workout_id".
        assertEquals("12", bottle.getStringExtra("beats_audio_id"));
        assertEquals("504", bottle.getStringExtra("beats_workout_id"));

        // The toolbar's navigation button closes the screen.
        clickNavigation(activity.findViewById(R.id.fragment_beat_workouts_toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pickedWorkoutIsCachedThenReviewedAndStarted() {
        // BottleActivity gets category "11" and workout "501". It caches the audio and step
        // images, then starts the review screen itself.
        Intent bottleIntent = BottleActivity.getNewIntent(RuntimeEnvironment.getApplication(), "11", "501");
        BottleActivity bottle = Robolectric.buildActivity(BottleActivity.class, bottleIntent).setup().get();
        Intent[] review = new Intent[1];
        // The one-slot array lets the lambda keep the intent it finds. The wait ends once caching
        // is done and the review screen has been started.
        waitUntil(() -> (review[0] = shadowOf(bottle).getNextStartedActivity()) != null);

        assertEquals(BeatsExerciseActivity.class.getName(), review[0].getComponent().getClassName());
        AudioWorkout current = mDataManager.getCurrentAudioWorkout();
        assertEquals(501, current.getId());
        // The audio must be cached, and every step image must be in Fresco's disk cache, which
        // needs the hostSettings call made in setUp.
        assertTrue(mDataManager.isAudioCached(current.getAudioUrl()));
        for (String image : mDataManager.getCurrentAudioWorkoutImages()) {
            assertTrue(Fresco.getImagePipeline().isInDiskCacheSync(Uri.parse(image)));
        }
        // Workout 501 has exactly one image step.
        assertEquals(1, mDataManager.getCurrentAudioWorkoutImages().size());

        Activity exercise = openReview(review[0]);
        View root = exercise.getWindow().getDecorView();
        assertEquals("Warm Up Groove", text(root, R.id.fragment_beat_exercise_toolbar_title));
        assertEquals("10 min", text(root, R.id.fragment_beat_exercises_time));
        assertEquals("Genre: Pop", text(root, R.id.fragment_beat_exercises_genre));
        assertEquals("Trainer: Clay", text(root, R.id.fragment_beat_exercises_trainer));
        RecyclerView steps = root.findViewById(R.id.fragment_beat_exercises);
        assertEquals("0:00 - 1:00", text(steps.getChildAt(0), R.id.exercise_card_time));
        assertEquals("Easy march to warm up", text(steps.getChildAt(0), R.id.exercise_card_text));
        // The second step has an image, which is shown in place of its text.
        assertEquals(View.VISIBLE, steps.getChildAt(1).findViewById(R.id.exercise_card_image).getVisibility());
        assertEquals(View.GONE, steps.getChildAt(1).findViewById(R.id.exercise_card_text).getVisibility());

        Intent player = startPlayer(exercise);
        // The whole AudioWorkout is passed as a Serializable extra, and the category id is passed
        // under BEATS_WORKOUT_ID.
        assertEquals(501, ((AudioWorkout) player.getSerializableExtra(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_STEPS)).getId());
        assertEquals("11", player.getStringExtra(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_ID));
    }

    @Test
    public void playerFollowsTheAudioAndClosesTheReviewAtTheEnd() {
        // Every media source reports 600 000 ms with no preparation delay, so the player works
        // with a 600-second track.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600_000, 0));
        Activity review = openReview(BeatsExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), "11", "501"));
        Intent playerIntent = startPlayer(review);
        BeatsWorkoutPlayerActivity player = Robolectric.buildActivity(BeatsWorkoutPlayerActivity.class, playerIntent).setup().get();
        View root = player.getWindow().getDecorView();
        ImageView play = root.findViewById(R.id.fragment_beat_workout_player_play);
        SeekBar seekBar = root.findViewById(R.id.fragment_beat_workout_player_seekbar);
        TextView stepText = root.findViewById(R.id.fragment_beat_workout_player_text_step);
        View stepImage = root.findViewById(R.id.fragment_beat_workout_player_image_step);

        run(Duration.ofSeconds(1));
        // One second is enough for the player to prepare and start. The pause icon means it is
        // playing.
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());
        // The seek bar works in seconds: 600 000 ms / 1000 = 600.
        assertEquals(600, seekBar.getMax());
        assertTrue(seekBar.isEnabled());
        assertEquals("Easy march to warm up", stepText.getText().toString());
        assertEquals(View.VISIBLE, stepText.getVisibility());

        // Into the second step's window (1:00 - 5:00): the image replaces the text.
        run(Duration.ofSeconds(61));
        // About 62 seconds have passed in total. The upper bound allows for ticker lag while
        // staying inside the second step, which ends at 300.
        int at = elapsed(root);
        assertTrue(at >= 62 && at < 300);
        assertEquals(at, seekBar.getProgress());
        // The time-left label reads "-m:ss". seconds keeps the minus sign, so negating it gives
        // the remaining seconds, which must equal 600 - at.
        assertEquals(600 - at, -seconds(text(root, R.id.fragment_beat_workout_player_time_left)));
        assertEquals(View.VISIBLE, stepImage.getVisibility());
        assertEquals(View.GONE, stepText.getVisibility());

        play.performClick();
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        run(Duration.ofSeconds(10));
        // Ten seconds while paused leave the elapsed time unchanged.
        assertEquals(at, elapsed(root));
        play.performClick();
        assertEquals(R.drawable.ic_pause, shadowOf(play.getDrawable()).getCreatedFromResId());

        root.findViewById(R.id.fragment_beat_workout_player_forward).performClick();
        assertEquals(at + 30, elapsed(root));
        root.findViewById(R.id.fragment_beat_workout_player_back).performClick();
        root.findViewById(R.id.fragment_beat_workout_player_back).performClick();
        // Forward adds 30 seconds and each back takes 30 away: at + 30 - 60 = at - 30.
        assertEquals(at - 30, elapsed(root));

        // Dragging the seek bar to 8:20 lands in the last step (5:00 - 10:00).
        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(seekBar);
        // Setting the progress between start and stop tracking acts as a drag. 500 seconds shows
        // as 8:20 elapsed and -1:40 left.
        seekBar.setProgress(500);
        listener.onStopTrackingTouch(seekBar);
        assertEquals("8:20", text(root, R.id.fragment_beat_workout_player_time_elapsed));
        assertEquals("-1:40", text(root, R.id.fragment_beat_workout_player_time_left));
        // Two seconds let the ticker refresh the step display for the new position.
        run(Duration.ofSeconds(2));
        assertEquals("Cool down and stretch", stepText.getText().toString());
        assertEquals(View.VISIBLE, stepText.getVisibility());
        assertEquals(View.GONE, stepImage.getVisibility());

        // One hundred seconds cover the remaining 100, so playback ends and the player finishes
        // with RESULT_OK.
        run(Duration.ofSeconds(100));
        assertTrue(player.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(player).getResultCode());

        // Handing the player's OK result back to the review screen makes it finish. idle runs the
        // work that posts.
        shadowOf(review).receiveResult(playerIntent, Activity.RESULT_OK, new Intent());
        idle();
        assertTrue(review.isFinishing());
    }

    @Test
    public void unknownCategoryShowsTheNetworkErrorAndBackStillLeaves() {
        // The server does not know category "99", and its error answer produces the network-error
        // toast.
        BeatsWorkoutActivity activity = Robolectric.buildActivity(BeatsWorkoutActivity.class,
                BeatsWorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication(), "99")).setup().get();
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());

        clickNavigation(activity.findViewById(R.id.fragment_beat_workouts_toolbar));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void audioThatCannotLoadLeavesTheToolbarWayOut() {
        // The provider returns null, so no source has media info and the audio never loads.
        ShadowMediaPlayer.setMediaInfoProvider(source -> null);
        Activity review = openReview(BeatsExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), "11", "501"));
        BeatsWorkoutPlayerActivity player = Robolectric.buildActivity(BeatsWorkoutPlayerActivity.class, startPlayer(review)).setup().get();
        ImageView play = player.findViewById(R.id.fragment_beat_workout_player_play);

        play.performClick();
        run(Duration.ofSeconds(2));
        // With no audio, a click on play leaves the play icon and the clock at 0:00.
        assertEquals(R.drawable.ic_play, shadowOf(play.getDrawable()).getCreatedFromResId());
        assertEquals("0:00", text(player, R.id.fragment_beat_workout_player_time_elapsed));

        clickNavigation(player.findViewById(R.id.fragment_beat_workout_player_toolbar));
        assertTrue(player.isFinishing());
    }

    @Test
    public void aWorkoutThatFailedToLoadIsNotStartedAndBackStillLeaves() {
        // Workout "599" fails to load. The wait ends on the log line the app writes under the "API
        // CALL" tag.
        Activity review = Robolectric.buildActivity(BeatsExerciseActivity.class,
                BeatsExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), "11", "599")).setup().get();
        waitUntil(() -> ShadowLog.getLogsForTag("API CALL").stream().anyMatch(log -> log.msg.startsWith("TRAINER AUDIO FAILED")));

        review.findViewById(R.id.fragment_beat_exercises_start).performClick();
        // With no workout loaded, the start button starts nothing.
        assertNull(shadowOf(review).getNextStartedActivity());
        clickNavigation(review.findViewById(R.id.fragment_beat_exercise_toolbar));
        assertTrue(review.isFinishing());
    }

    private Activity openReview(Intent intent) {
        BeatsExerciseActivity review = Robolectric.buildActivity(BeatsExerciseActivity.class, intent).setup().get();
        RecyclerView steps = review.findViewById(R.id.fragment_beat_exercises);
        // The review is usable once all three steps of the workout are bound.
        waitUntil(() -> steps.getChildCount() == 3);
        return review;
    }

    private Intent startPlayer(Activity review) {
        review.findViewById(R.id.fragment_beat_exercises_start).performClick();
        Intent player = shadowOf(review).getNextStartedActivity();
        assertNotNull(player);
        assertEquals(BeatsWorkoutPlayerActivity.class.getName(), player.getComponent().getClassName());
        return player;
    }

    private static void clickNavigation(Toolbar toolbar) {
        // The navigation button is the toolbar's ImageButton child. Every ImageButton child is
        // clicked, so a toolbar with more than one would get several clicks.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
    }

    private static int elapsed(View root) {
        // Converts the elapsed label into seconds, for example "1:02" to 62.
        return seconds(text(root, R.id.fragment_beat_workout_player_time_elapsed));
    }

    /**
     * "m:ss" or "-m:ss" in seconds, keeping the sign.
     */
    private static int seconds(String time) {
        // The sign is read first and the minus stripped before splitting, so "-1:40" gives -(1 *
        // 60 + 40) = -100.
        int sign = time.startsWith("-") ? -1 : 1;
        String[] parts = time.replace("-", "").split(":");
        return sign * (Integer.parseInt(parts[0]) * 60 + Integer.parseInt(parts[1]));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper's clock run, in small steps so the player's ticker keeps up.
     */
    private static void run(Duration duration) {
        // Steps of 250 ms. For example, 61 seconds gives 244 steps, and a duration that is not a
        // multiple of 250 rounds up by one step.
        for (long ms = 0; ms < duration.toMillis(); ms += 250) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }

}
