/*
 * Walks the Techniques tab of MainScreenActivity and FilterActivity under Robolectric, with a
 * DataManager synced in setUp and a program chosen through the main screen. openLibrary selects
 * tab 2 and waits until both the adapter and the laid-out rows hold the expected count, then
 * returns the names in display order. Filter changes go through openFilter, which captures the
 * start request and builds FilterActivity from its intent, and applyFilter, which toggles one
 * chip, applies and delivers RESULT_OK back to the main screen. Some tests write filter or
 * subscription state straight into DataManager before the tab or screen is opened.
 */
package com.obtenex.suspension_trainer.ui.screens.library;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.childWithText;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.chooseProgram;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.launchMain;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.selectTab;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.syncedDataManager;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.media3.exoplayer.ExoPlayer;
import androidx.media3.ui.PlayerView;
import androidx.recyclerview.widget.RecyclerView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.FilterList;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterActivity;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.video.ExoPlayerActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The Techniques tab and its filter screen as the user reaches them, against the backend stand-in.
 * A tall screen keeps every program card, exercise row and filter row laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class LibraryFlowTest {

    /**
     * The unfiltered Core Blast exercises in list order, as openLibrary returns them.
     */
    private static final List<String> CORE_BLAST = Arrays.asList(
            "Pike", "Knee Tuck", "Side Plank", "Hamstring Curl", "Floor Crunch");

    /**
     * Shared with the screens, so values written here are what they read, and their saves can be
     * checked here.
     */
    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        mDataManager = syncedDataManager();
    }

    @Test
    public void libraryListsTheChosenProgramsExercises() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        assertEquals(CORE_BLAST, openLibrary(main, 5));
        assertEquals(View.GONE, main.findViewById(R.id.library_empty_text).getVisibility());
    }

    @Test
    public void filtersThatNoExerciseCarriesShowTheEmptyText() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        FilterList upperBodyOnly = mDataManager.getFilterList();
        // Category 1 is saved directly as the only category, and no Core Blast exercise carries
        // it.
        upperBodyOnly.setCategoryIds(new ArrayList<>(Arrays.asList(1)));
        mDataManager.saveFilterList(upperBodyOnly);

        // The tab is selected only after the save so the list loads with the new filter.
        selectTab(main, 2);
        waitUntil(() -> main.findViewById(R.id.library_empty_text) != null
                && main.findViewById(R.id.library_empty_text).isShown());
        assertEquals(main.getString(R.string.library_empty), text(main.findViewById(R.id.pager), R.id.library_empty_text));
        assertEquals(View.GONE, main.findViewById(R.id.library_exercise_list).getVisibility());
        // Both the list and the progress view are hidden, leaving only the empty text.
        assertEquals(View.GONE, main.findViewById(R.id.library_progress).getVisibility());
    }

    @Test
    public void filterNarrowsTheListAndTickingAgainBringsItBack() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        openLibrary(main, 5);

        // Toggling Lower Body in group row 0 leaves the four exercises without Hamstring Curl; the
        // same toggle again restores all five.
        applyFilter(main, 0, "Lower Body");
        assertEquals(Arrays.asList("Pike", "Knee Tuck", "Side Plank", "Floor Crunch"), openLibrary(main, 4));
        applyFilter(main, 0, "Lower Body");
        assertEquals(CORE_BLAST, openLibrary(main, 5));
    }

    @Test
    public void aGroupKeepsItsLastChosenFilter() {
        MainScreenActivity main = launchMain().get();
        // The default program's filters are not fetched with it: the filter screen gets them.
        chooseProgram(main, 0, "Suspension Foundations");
        // Choosing the default program leaves the library filters unset until the filter screen
        // fetches them.
        assertNull(mDataManager.getLibraryFilters());
        Activity filter = openFilter(main);
        View partner = chip(filter, 2, "Partner");
        partner.performClick();
        View solo = chip(filter, 2, "Solo");
        solo.performClick();
        // After the two clicks only Solo shows selected on screen.
        assertFalse(chip(filter, 2, "Partner").isSelected());
        assertTrue(chip(filter, 2, "Solo").isSelected());

        // Close cancels: the saved choice keeps both.
        filter.findViewById(R.id.filter_close).performClick();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(filter).getResultCode());
        assertEquals(Arrays.asList(21, 22), mDataManager.getFilterList().getPeopleIds());
    }

    @Test
    public void playerStaysLockedForAnUnpaidUser() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        openLibrary(main, 5);

        assertEquals(View.VISIBLE, main.findViewById(R.id.library_player_lock).getVisibility());
        assertFalse(((PlayerView) main.findViewById(R.id.library_player)).getUseController());
        // Clearing first means the null check below sees only what the expand click started.
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.library_player_expand).performClick();
        // For an unpaid user the expand button starts nothing.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void subscriberExpandsTheClipToTheFullScreenPlayer() {
        // Stored before launch so the screen reads the subscribed state when it is created.
        mDataManager.setIsUserSubscribed(true);
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        openLibrary(main, 5);

        assertEquals(View.GONE, main.findViewById(R.id.library_player_lock).getVisibility());
        assertTrue(((PlayerView) main.findViewById(R.id.library_player)).getUseController());
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.library_player_expand).performClick();
        Intent player = shadowOf(main).getNextStartedActivity();
        assertEquals(ExoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The expand click plays the first exercise of the currently filtered list, read here
        // straight from DataManager.
        String firstClip = mDataManager.getLibraryExercises(mDataManager.getFilterList())
                .blockingFirst().getExercises().get(0).getHlsUrl();
        assertEquals(firstClip, player.getStringExtra("videoUrl"));
    }

    @Test
    public void theClipsPlayerIsReleasedWithTheScreen() {
        ActivityController<MainScreenActivity> controller = launchMain();
        MainScreenActivity main = controller.get();
        chooseProgram(main, 1, "Core Blast");
        openLibrary(main, 5);
        ExoPlayer player = (ExoPlayer) ((PlayerView) main.findViewById(R.id.library_player)).getPlayer();
        assertFalse(player.isReleased());

        // Running the full pause, stop, destroy sequence is what releases the player.
        controller.pause().stop().destroy();
        assertTrue(player.isReleased());
    }

    @Test
    public void libraryReloadsAfterAProgramChange() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        assertEquals(CORE_BLAST, openLibrary(main, 5));

        selectTab(main, 0);
        // Leaving the program returns the home tab to the selector so another program can be
        // chosen.
        main.findViewById(R.id.fragment_home_leave_program).performClick();
        chooseProgram(main, 0, "Suspension Foundations");
        // Suspension Foundations has six exercises, and none of Core Blast's Pike appears after
        // the switch.
        List<String> foundations = openLibrary(main, 6);
        assertEquals("Suspension Row", foundations.get(0));
        assertFalse(foundations.contains("Pike"));
    }

    /** Selects the Techniques tab and waits until the list shows count exercises; their names. */
    private static List<String> openLibrary(MainScreenActivity main, int count) {
        selectTab(main, 2);
        waitUntil(() -> {
            RecyclerView list = main.findViewById(R.id.library_exercise_list);
            // Both counts must match: the adapter may hold items before they are laid out, and the
            // loop below reads only laid-out children.
            return list != null && list.isShown() && list.getAdapter() != null
                    && list.getAdapter().getItemCount() == count && list.getChildCount() == count;
        });
        RecyclerView list = main.findViewById(R.id.library_exercise_list);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(text(list.getChildAt(i), R.id.library_exercise_name));
        }
        return names;
    }

    /** The Filter button: the host starts FilterActivity for result 23553. */
    private static Activity openFilter(MainScreenActivity main) {
        selectTab(main, 2);
        waitUntil(() -> main.findViewById(R.id.library_filter) != null);
        main.findViewById(R.id.library_filter).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        // The request code shows the main screen started the filter for result rather than
        // plainly.
        assertEquals(23553, started.requestCode);
        // The captured intent is used to build FilterActivity so it runs as the main screen asked.
        Activity filter = Robolectric.buildActivity(FilterActivity.class, started.intent).setup().get();
        // Waits until more than three group rows are laid out so chips of rows 0 to 2 can be
        // found.
        waitUntil(() -> ((RecyclerView) filter.findViewById(R.id.filter_list)).getChildCount() > 3);
        return filter;
    }

    /** Toggles one chip of a filter group row, applies, and hands the result back to the host. */
    private static void applyFilter(MainScreenActivity main, int groupRow, String name) {
        Activity filter = openFilter(main);
        chip(filter, groupRow, name).performClick();
        filter.findViewById(R.id.filter_apply).performClick();
        assertTrue(filter.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(filter).getResultCode());
        // Robolectric recovers the request code by matching this intent against the one started
        // for result, so newIntent must build an equal intent.
        shadowOf(main).receiveResult(FilterActivity.newIntent(main), Activity.RESULT_OK, null);
    }

    private static View chip(Activity filter, int groupRow, String name) {
        RecyclerView rows = filter.findViewById(R.id.filter_list);
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; the tall
        // screen qualifier keeps every filter row present.
        RecyclerView group = rows.findViewHolderForAdapterPosition(groupRow).itemView.findViewById(R.id.filter_group_list);
        // waitUntil returns nothing, so the chip is looked up again once it exists.
        waitUntil(() -> childWithText(group, R.id.filter_item_name, name) != null);
        return childWithText(group, R.id.filter_item_name, name);
    }
}
