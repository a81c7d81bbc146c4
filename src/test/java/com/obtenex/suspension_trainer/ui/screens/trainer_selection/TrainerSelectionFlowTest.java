/*
 * Opens TrainerSelectionActivity the two ways its callers do and checks what a tap on a trainer
 * card saves and starts. Cards are matched by position to DataManager's trainer list, and the
 * saved trainer number is the card position plus one. A card tap saves the trainer and starts
 * BottleActivity, with extras that depend on the opening intent. The play button inside a card
 * only plays that trainer's proxied sample, which the test observes through ShadowMediaPlayer.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.syncedDataManager;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Trainer;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

/** The trainer choice, opened the two ways HomeFragment opens it, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TrainerSelectionFlowTest {

    /**
     * CARDS[i] shows trainers.get(i), and tapping it saves trainer number i + 1.
     */
    private static final int[] CARDS = {R.id.activity_trainer_selection_trainer_one,
            R.id.activity_trainer_selection_trainer_two, R.id.activity_trainer_selection_trainer_three};

    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        // Each test starts with no trainer saved, as the first test asserts.
        mDataManager = syncedDataManager();
    }

    @Test
    public void startWorkoutWithoutTrainerSavesTheTappedTrainerAndLoadsTheWorkout() {
        assertEquals(0, mDataManager.getPrefSettingsTrainer());
        // HomeFragment's start-workout intent when no trainer is set.
        TrainerSelectionActivity screen = Robolectric.buildActivity(TrainerSelectionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), TrainerSelectionActivity.class)
                        .putExtra("loadingWorkout", true)).setup().get();

        List<Trainer> trainers = mDataManager.getTrainers();
        // Each of the three cards must show the name and description of the trainer at the same
        // list index.
        for (int i = 0; i < 3; i++) {
            View card = screen.findViewById(CARDS[i]);
            assertEquals(trainers.get(i).getName(), text(card, R.id.trainer_selection_name));
            assertEquals(trainers.get(i).getDescription(), text(card, R.id.trainer_selection_description));
        }

        // The second card is index 1, so the saved trainer becomes 2.
        screen.findViewById(CARDS[1]).performClick();
        assertEquals(2, mDataManager.getPrefSettingsTrainer());
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // checked only once.
        Intent bottle = shadowOf(screen).getNextStartedActivity();
        assertEquals(BottleActivity.class.getName(), bottle.getComponent().getClassName());
        assertTrue(bottle.getBooleanExtra("loadingWorkout", false));
        // The default is true, so this passes only if the extra is present and false.
        assertFalse(bottle.getBooleanExtra("fromSettingsChange", true));
    }

    @Test
    public void downloadWithoutTrainerAudioContinuesTheDownload() {
        // getNewIntent is called with true; the is_download extra checked on the bottle intent
        // comes from this opening path.
        TrainerSelectionActivity screen = Robolectric.buildActivity(TrainerSelectionActivity.class,
                TrainerSelectionActivity.getNewIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        screen.findViewById(CARDS[2]).performClick();

        // The third card is index 2, so trainer 3 is saved.
        assertEquals(3, mDataManager.getPrefSettingsTrainer());
        Intent bottle = shadowOf(screen).getNextStartedActivity();
        assertEquals(BottleActivity.class.getName(), bottle.getComponent().getClassName());
        assertTrue(bottle.getBooleanExtra("is_download", false));
    }

    @Test
    public void playButtonPlaysTheTrainersSampleWithoutChoosingHim() {
        Trainer third = mDataManager.getTrainers().get(2);
        // The player receives the proxied URL, so media info is registered for that URI and not
        // for the raw sample URL.
        Uri sample = Uri.parse(WorkoutApplication.getInstance().getWorkoutAppComponent().proxy()
                .getProxyUrl(third.getSampleAudioUrl()));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sample),
                new ShadowMediaPlayer.MediaInfo(1000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));

        TrainerSelectionActivity screen = Robolectric.buildActivity(TrainerSelectionActivity.class,
                TrainerSelectionActivity.getNewIntent(RuntimeEnvironment.getApplication(), true)).setup().get();
        screen.findViewById(CARDS[2]).findViewById(R.id.trainer_selection_play).performClick();
        // Exactly one player is expected here, so the first one collected is the sample player.
        waitUntil(() -> !players.isEmpty()
                && players.get(0).getState() == ShadowMediaPlayer.State.STARTED);

        assertEquals(DataSource.toDataSource(RuntimeEnvironment.getApplication(), sample), players.get(0).getDataSource());
        // Playing a sample must neither save a trainer nor start another screen.
        assertEquals(0, mDataManager.getPrefSettingsTrainer());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }
}
