/*
 * Exercises the video paths: DownloadService caching and its completion broadcasts, the exercise
 * video button routed by the video-player preference, VideoPlayerActivity's overlay result codes,
 * ExoPlayerActivity opened from the overview, and BottleActivity's technique card. Most tests
 * first call loadedState or homeState for program 301 and then launch activities directly from the
 * intents the app starts, because Robolectric only records started activities. StandInBackend on
 * DEFAULT_PORT serves the media; tearDown stops it after each test, and one test stops it mid-test
 * to show that cached files are enough.
 */
package com.obtenex.suspension_trainer.ui.screens.video;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.homeState;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.idle;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.launch;
import static com.obtenex.suspension_trainer.ui.screens.workout.WorkoutTestSupport.loadedState;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.media3.common.Player;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Exercise;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.workout.WorkoutActivity;
import com.obtenex.suspension_trainer.ui.service.DownloadService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;

import backend.StandInBackend;

/** Downloading a workout, exercise videos, full-screen video and technique videos. */
@RunWith(RobolectricTestRunner.class)
public class VideoFlowTest {

    @After
    public void tearDown() throws Exception {
        // start returns the server on DEFAULT_PORT so stop can be called on it after each test.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
    }

    /**
     * Starts the downloads of week 1's workouts as Home's cards do, one request right after the
     * other, and waits for a download_complete for each.
     */
    private static List<Intent> download(int... workoutPositions) {
        Context app = RuntimeEnvironment.getApplication();
        List<Intent> received = new ArrayList<>();
        // The receiver is registered before any download starts, so no completion broadcast can be
        // missed.
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        };
        LocalBroadcastManager.getInstance(app).registerReceiver(receiver, new IntentFilter(DownloadService.BROADCAST_INTENT));
        // One service instance receives every request, so later requests arrive while earlier ones
        // may still be running.
        ServiceController<DownloadService> service = Robolectric.buildService(DownloadService.class).create();
        for (int position : workoutPositions) {
            // Each request uses week 0 and program 301 and gets start id position + 1, so
            // download(0, 1) sends start ids 1 and 2.
            service.withIntent(new Intent(app, DownloadService.class)
                    .putExtra("download_workout_num", position)
                    .putExtra("download_week_num", 0)
                    .putExtra("download_program_num", 301)).startCommand(0, position + 1);
        }
        // Waits for one broadcast per requested position, then unregisters before checking that no
        // extra broadcast arrived.
        waitUntil(() -> received.size() >= workoutPositions.length);
        LocalBroadcastManager.getInstance(app).unregisterReceiver(receiver);
        assertEquals(workoutPositions.length, received.size());
        return received;
    }

    @Test
    public void downloadCachesTheWorkoutsAudioAndVideoThenReportsIt() throws Exception {
        DataManager dm = loadedState(301, 0, 1);
        Intent done = download(0).get(0);
        assertEquals(0, done.getIntExtra("download_workout_num", -1));
        assertEquals(301, done.getIntExtra("download_program_num", -1));
        // For every exercise in the workout, both its video URL and its name audio must be in the
        // cache.
        for (ExerciseGroupExercise ge : dm.getExerciseGroupExercises(dm.getTempWorkout(0, 0), true, true)) {
            assertTrue(dm.isAudioCached(ge.getExercise().getVideoUrl()));
            assertTrue(dm.isAudioCached(dm.getExerciseNameAudio(ge.getExerciseId())));
        }
        for (String phrase : dm.getAllPhraseAudioUrls()) assertTrue(dm.isAudioCached(phrase));

        // Everything is cached now: a second download completes too, without the backend.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
        assertEquals(0, download(0).get(0).getIntExtra("download_workout_num", -1));
    }

    @Test
    public void aSecondDownloadAskedForDuringTheFirstIsReportedToo() throws Exception {
        loadedState(301, 0, 1);
        // The two requests go out back to back; the broadcasts are checked by index, so they must
        // arrive in request order.
        List<Intent> done = download(0, 1);
        assertEquals(0, done.get(0).getIntExtra("download_workout_num", -1));
        assertEquals(1, done.get(1).getIntExtra("download_workout_num", -1));
    }

    @Test
    public void exerciseVideoPlaysThroughTheProxyOrOnYouTube() throws Exception {
        DataManager dm = loadedState(301, 0, 1);
        ExerciseActivity flow = launch(ExerciseActivity.class,
                ExerciseActivity.getNewIntent(RuntimeEnvironment.getApplication(), 0));
        idle(300);
        // The exercise list lives inside the fragment hosted in R.id.exercise_view.
        RecyclerView row = flow.getSupportFragmentManager().findFragmentById(R.id.exercise_view)
                .getView().findViewById(R.id.exercise_list_single);
        Exercise exercise = dm.getCurrentGroupExercises().get(0).getExercise();

        row.getChildAt(0).findViewById(R.id.video_button).performClick();
        Intent video = shadowOf(flow).getNextStartedActivity();
        assertEquals(exercise.getVideoUrl(), video.getStringExtra("videoUrl"));
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, video);
        String played = shadowOf((VideoView) player.findViewById(R.id.video_container)).getVideoURIString();
        // With the default preference the VideoView plays a URI from the local proxy, never the
        // exercise's raw video URL; the message shows the URI on failure.
        assertTrue(played, played.startsWith("http://127.0.0.1:") && !played.equals(exercise.getVideoUrl()));
        player.onBackPressed();
        assertTrue(player.isFinishing());

        // Preference 1 routes the same button to YouTubeOverlayActivity with the exercise's
        // YouTube id.
        dm.setPrefSettingsVideoPlayer(1);
        row.getChildAt(0).findViewById(R.id.video_button).performClick();
        Intent youTube = shadowOf(flow).getNextStartedActivity();
        assertEquals(YouTubeOverlayActivity.class.getName(), youTube.getComponent().getClassName());
        assertEquals(exercise.getYouTubeId(), youTube.getStringExtra(YouTubeOverlayActivity.YOUTUBE_VIDEO_ID));
        YouTubeOverlayActivity overlay = launch(YouTubeOverlayActivity.class, youTube);
        // A tap anywhere on the overlay's video container finishes it.
        overlay.findViewById(R.id.video_container).performClick();
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void videoOverlayOffersNextFinishAndQuit() {
        Context app = RuntimeEnvironment.getApplication();
        String url = "http://127.0.0.1:8089/media/row.mp4";

        // Position 1 of 2 hides the previous button, and next returns result code 1001.
        VideoPlayerActivity first = prepared(VideoPlayerActivity.getNewIntent(app, url, 1, 2));
        assertEquals("1 of 2", text(first, R.id.technique_number));
        assertEquals(View.GONE, first.findViewById(R.id.technique_prev).getVisibility());
        first.findViewById(R.id.technique_next).performClick();
        assertEquals(1001, shadowOf(first).getResultCode());

        // On the last position the next button is hidden, and finish returns the same code 1001.
        VideoPlayerActivity last = prepared(VideoPlayerActivity.getNewIntent(app, url, 2, 2));
        assertEquals(View.GONE, last.findViewById(R.id.technique_next).getVisibility());
        last.findViewById(R.id.technique_finish).performClick();
        assertEquals(1001, shadowOf(last).getResultCode());

        VideoPlayerActivity quit = prepared(VideoPlayerActivity.getNewIntent(app, url, 2, 2));
        View panel = quit.findViewById(R.id.technique_quit_overlay);
        // Close opens the quit panel and resume hides it; back opens it again, and quit_home
        // returns 1002 and finishes.
        quit.findViewById(R.id.technique_close).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        // ButterKnife's click listeners take one click per main-looper turn.
        idle(10);
        quit.findViewById(R.id.technique_resume).performClick();
        assertEquals(View.GONE, panel.getVisibility());
        quit.onBackPressed();
        // Idled again for the same reason before the quit_home click.
        idle(10);
        quit.findViewById(R.id.technique_quit_home).performClick();
        assertEquals(1002, shadowOf(quit).getResultCode());
        assertTrue(quit.isFinishing());
    }

    private static VideoPlayerActivity prepared(Intent intent) {
        VideoPlayerActivity player = launch(VideoPlayerActivity.class, intent);
        // The shadow VideoView never prepares by itself, so the test calls the activity's prepared
        // listener directly with a null player; the overlay is only expected once this has run.
        shadowOf((VideoView) player.findViewById(R.id.video_container)).getOnPreparedListener().onPrepared(null);
        assertEquals(View.VISIBLE, player.findViewById(R.id.video_overlay).getVisibility());
        return player;
    }

    @Test
    public void fullScreenVideoFromTheOverviewIsHlsOrTheCachedFile() throws Exception {
        DataManager dm = loadedState(301, 0, 1);
        // The user is marked subscribed before the overview opens.
        dm.setIsUserSubscribed(true);
        WorkoutActivity overview = launch(WorkoutActivity.class,
                WorkoutActivity.getNewIntent(RuntimeEnvironment.getApplication()));
        idle(100);
        Exercise exercise = dm.getCurrentGroupExercises().get(0).getExercise();
        RecyclerView list = overview.findViewById(R.id.workout_exercise_list);
        // Selecting the first row loads that exercise into the overview's player before expanding
        // it.
        list.getChildAt(0).performClick();

        overview.findViewById(R.id.workout_player_expand).performClick();
        Intent stream = shadowOf(overview).getNextStartedActivity();
        // Uncached, the overview passes the HLS URL; the default of true means the extra must be
        // present and false.
        assertFalse(stream.getBooleanExtra("isVideoCached", true));
        assertEquals(exercise.getHlsUrl(), stream.getStringExtra("videoUrl"));
        // The controller is kept so the test can drive lifecycle changes on this activity
        // afterwards.
        ActivityController<ExoPlayerActivity> hls = Robolectric.buildActivity(ExoPlayerActivity.class, stream).setup();
        Player player = ((PlayerView) hls.get().findViewById(R.id.exo_player)).getPlayer();
        assertTrue(player.getPlayWhenReady());
        // In the background the video pauses; back in front it goes on.
        hls.pause().stop();
        assertFalse(player.getPlayWhenReady());
        hls.restart().resume();
        assertTrue(player.getPlayWhenReady());

        // Downloaded: the file plays from the cache through the proxy.
        dm.cacheAudio(exercise.getVideoUrl(), (file, url, percent) -> { });
        waitUntil(() -> dm.isAudioCached(exercise.getVideoUrl()));
        overview.findViewById(R.id.workout_player_expand).performClick();
        Intent cached = shadowOf(overview).getNextStartedActivity();
        // Once cached, the intent carries the plain video URL and the flag true.
        assertTrue(cached.getBooleanExtra("isVideoCached", false));
        assertEquals(exercise.getVideoUrl(), cached.getStringExtra("videoUrl"));
        assertNotNull(((PlayerView) launch(ExoPlayerActivity.class, cached).findViewById(R.id.exo_player)).getPlayer());
    }

    @Test
    public void techniqueCardLoadsWithTheTechniqueMessageAndStaysThere() throws Exception {
        // homeState is used instead of loadedState, so BottleActivity has to load the exercises
        // itself.
        DataManager dm = homeState(301, 0, 1);
        dm.setIsUserSubscribed(true);
        BottleActivity bottle = launch(BottleActivity.class,
                BottleActivity.getNewIntent(RuntimeEnvironment.getApplication(), false, false, true));
        View bubble = bottle.findViewById(R.id.bottle_chat);
        waitUntil(() -> bubble.getVisibility() == View.VISIBLE);
        // The bubble's first child is the text view that shows the message.
        TextView chat = (TextView) ((ViewGroup) bubble).getChildAt(0);
        assertEquals(bottle.getString(R.string.bottle_techniques), chat.getText().toString());
        // Waits until the exercises are persisted, then idles a further second so any delayed
        // navigation would have had time to fire.
        waitUntil(dm::areExercisesPersisted);
        assertTrue(dm.areExercisesPersisted());
        idle(1000);
        // launchWorkout has no technique branch: nothing else opens.
        assertNull(shadowOf(bottle).getNextStartedActivity());
        assertFalse(bottle.isFinishing());
    }
}
