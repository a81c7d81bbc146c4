/*
 * Exercises MainScreenActivity after syncedDataManager: its four tabs, the paywall popup, the home
 * program selector with week and workout cards, the cross-promo banner and the Other Apps grid.
 * Tests launch through launchMain, whose ActivityController lets them drive pause, stop, restart
 * or destroy, and use waitUntil to let loaded content appear. Many checks compare what the screen
 * shows with values read back from DataManager, so screen and stored state must agree. popups
 * counts PaywallPopupNewFragment instances in the fragment manager, so a duplicate popup fails a
 * test, not only a missing one.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.childWithText;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.chooseProgram;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.launchMain;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.selectTab;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.syncedDataManager;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.text;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.CrossPromo;
import com.obtenex.suspension_trainer.data.model.User;
import com.obtenex.suspension_trainer.data.model.UserResponse;
import com.obtenex.suspension_trainer.ui.screens.main.paywall_popup_new.PaywallPopupNewFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** The main screen as the user reaches it after the startup sync, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenFlowTest {

    /**
     * Synced before each test so the screens start with the backend's data already stored.
     */
    private DataManager mDataManager;

    @Before
    public void setUp() throws Exception {
        mDataManager = syncedDataManager();
    }

    @Test
    public void landsOnFourTabsWithThePaywallPopupOnce() {
        ActivityController<MainScreenActivity> controller = launchMain();
        MainScreenActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tabs);

        assertEquals(4, tabs.getTabCount());
        String[] titles = {"Workouts", "Beats", "Techniques", "Other Apps"};
        // Each tab uses a custom view, so titles are read from its tab_title rather than the tab
        // text.
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], text(tabs.getTabAt(i).getCustomView(), R.id.tab_title));
        }
        assertEquals(View.GONE, main.findViewById(R.id.main_tool_bar).getVisibility());
        // The popup count is read only once the home selector is laid out.
        waitUntil(() -> main.findViewById(R.id.home_selector_recycler) != null);
        assertEquals(1, popups(main));
        assertNotNull(main.findViewById(R.id.main_overlay_container).findViewById(R.id.paywall_popup_monthly));

        // Back from another screen: the unpaid user's subscription check keeps it, no second one.
        controller.pause().stop().restart().start().resume();
        waitUntil(() -> true);
        assertEquals(1, popups(main));
    }

    @Test
    public void aSubscriberFoundByTheBackendLosesThePopup() {
        // Registers an account on the backend, records a yearly purchase with a token for it, and
        // saves the auth token so the startup check finds a subscriber.
        User user = new User("subscriber@example.com");
        user.setPassword("secret1");
        UserResponse account = mDataManager.registerUser(user).blockingFirst();
        User bought = account.getUser();
        bought.setProduct("st_android_premium_yearly");
        bought.setAndroidPurchaseToken("token-subscriber-1");
        mDataManager.updatePurchase(account.getToken().getAccessToken(), bought).blockingFirst();
        mDataManager.saveAuthToken(account.getToken());

        MainScreenActivity main = launchMain().get();
        // The popup disappears once the subscription check answers, which also stores the
        // subscribed flag.
        waitUntil(() -> popups(main) == 0);
        assertTrue(mDataManager.getIsUserSubscribed());
    }

    @Test
    public void chosenProgramReplacesTheSelectorSurvivesARestartAndCanBeLeft() {
        ActivityController<MainScreenActivity> controller = launchMain();
        MainScreenActivity main = controller.get();
        chooseProgram(main, 1, "Core Blast");

        // Card index 1 is Core Blast, stored as program id 302; its levels and library filters are
        // stored with the choice.
        assertEquals(302, mDataManager.getCurrentTrainingProgramId());
        assertTrue(mDataManager.areLevelsPersisted());
        assertNotNull(mDataManager.getLibraryFilters());
        assertNull(main.findViewById(R.id.home_selector_recycler));

        // The activity is destroyed and relaunched to show the chosen program comes back from
        // stored state.
        controller.pause().stop().destroy();
        MainScreenActivity again = launchMain().get();
        waitUntil(() -> again.findViewById(R.id.fragment_home_leave_program) != null);
        assertEquals(mDataManager.getTitle(), text(again.findViewById(R.id.pager), R.id.fragment_home_banner_title));

        again.findViewById(R.id.fragment_home_leave_program).performClick();
        waitUntil(() -> again.findViewById(R.id.home_selector_recycler) != null);
        // Leaving clears the selected-program flag and brings the selector back.
        assertFalse(mDataManager.getIsProgramSelected());
    }

    @Test
    public void homeShowsWeeksAndTheWeeksWorkoutCardsWithDownloadState() {
        MainScreenActivity main = launchMain().get();
        chooseProgram(main, 1, "Core Blast");
        RecyclerView weeks = main.findViewById(R.id.fragment_home_week_recycler);
        ViewPager cards = main.findViewById(R.id.fragment_home_workout_pager);
        // Waits until one row per stored week is laid out before clicking a row.
        waitUntil(() -> weeks.getChildCount() == mDataManager.getWeeks().size());
        assertTrue(weeks.getChildCount() > 1);

        TextView week2 = childWithText(weeks, R.id.item_week_text, "Week 2").findViewById(R.id.item_week_text);
        week2.performClick();
        waitUntil(() -> true);
        TypedValue gender = new TypedValue();
        main.getTheme().resolveAttribute(R.attr.themeGenderColor, gender, true);
        // The selected week uses the theme's themeGenderColor; the others use text_week_selection.
        assertEquals(gender.data, ((TextView) childWithText(weeks, R.id.item_week_text, "Week 2")
                .findViewById(R.id.item_week_text)).getCurrentTextColor());
        assertEquals(main.getResources().getColor(R.color.text_week_selection), ((TextView) childWithText(weeks,
                R.id.item_week_text, "Week 1").findViewById(R.id.item_week_text)).getCurrentTextColor());
        // Clicking Week 2 stores week index 1, and the pager shows that week's workouts.
        assertEquals(1, mDataManager.getCurrentWeekIndex());
        assertEquals(mDataManager.getWorkouts().size(), cards.getAdapter().getCount());

        String workout1 = main.getString(R.string.workout_title, 1);
        String start = main.getString(R.string.start_workout);
        View card = childWithText(cards, R.id.workout_card_title, workout1);
        // A workout not yet stored offers Download and shows the download icon.
        assertEquals("Download", text(card, R.id.workout_card_start_text));
        assertEquals(View.VISIBLE, card.findViewById(R.id.workout_card_download).getVisibility());

        // DownloadService's broadcast when workout 1 of week 2 is stored.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("download_complete")
                .putExtra("download_workout_num", 0).putExtra("download_week_num", 1)
                .putExtra("download_program_num", 302));
        // The card's label switches to the start text once the broadcast is handled.
        waitUntil(() -> start.equals(text(childWithText(cards, R.id.workout_card_title, workout1),
                R.id.workout_card_start_text)));
        View downloaded = childWithText(cards, R.id.workout_card_title, workout1);
        assertEquals(View.GONE, downloaded.findViewById(R.id.workout_card_download_group).getVisibility());
        assertEquals(View.GONE, downloaded.findViewById(R.id.workout_card_download_text).getVisibility());
        // The download is recorded by workout index within the current week.
        assertTrue(mDataManager.isWorkoutDownloaded(0));
    }

    @Test
    public void crossPromoBannerOpensItsLinkAndStaysClosed() {
        MainScreenActivity main = launchMain().get();
        View banner = main.findViewById(R.id.cross_promo_container);
        assertEquals(View.VISIBLE, banner.getVisibility());

        main.findViewById(R.id.cross_promo_open_app).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        // The banner opens its stored URL with a plain ACTION_VIEW intent.
        assertEquals(mDataManager.getCrossPromo().getUrl(), opened.getDataString());
        waitUntil(() -> true);

        main.findViewById(R.id.cross_promo_close).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        selectTab(main, 1);
        assertEquals(View.GONE, banner.getVisibility());
        // Closing is remembered: the banner stays hidden on another tab and on a fresh launch.
        assertEquals(View.GONE, launchMain().get().findViewById(R.id.cross_promo_container).getVisibility());
    }

    @Test
    public void inactiveCrossPromoIsNotShown() {
        // An inactive promo is stored directly, and the banner stays hidden on launch.
        mDataManager.saveCrossPromo(new Gson().fromJson("{\"active\":false,\"url\":\"\"}", CrossPromo.class));
        assertEquals(View.GONE, launchMain().get().findViewById(R.id.cross_promo_container).getVisibility());
    }

    @Test
    public void otherAppsListsTheSisterAppsAndOpensTheStorePage() {
        MainScreenActivity main = launchMain().get();
        selectTab(main, 3);
        waitUntil(() -> main.findViewById(R.id.recyclerView) != null);
        RecyclerView grid = main.findViewById(R.id.recyclerView);
        // The grid fills after the tab loads, so it waits for laid-out children before reading
        // them.
        waitUntil(() -> grid.getChildCount() > 0);

        // 28 apps, minus this one.
        assertEquals(27, grid.getAdapter().getItemCount());
        assertEquals("ABS core", text(grid.getChildAt(0), R.id.textView));
        grid.getChildAt(0).performClick();
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        // Tapping an app opens its store page with ACTION_VIEW and a market URI.
        assertEquals("market://details?id=com.obtenex.abs_and_core", store.getDataString());
    }

    /**
     * Counts every popup fragment, so a second instance added on resume would raise the count
     * above one.
     */
    private static int popups(MainScreenActivity main) {
        int n = 0;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof PaywallPopupNewFragment) n++;
        }
        return n;
    }
}
