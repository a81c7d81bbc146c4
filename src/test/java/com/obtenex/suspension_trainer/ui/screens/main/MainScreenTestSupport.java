package com.obtenex.suspension_trainer.ui.screens.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.BindException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import backend.StandInBackend;

/**
 * What the app's flow tests share: the backend stand-in and the startup sync's saved state, waiting
 * on the main looper, reading texts, and the main screen's tabs and program choice.
 */
public final class MainScreenTestSupport {

    private MainScreenTestSupport() {
    }

    /**
     * Starts the backend stand-in and keeps what the startup sync keeps before it opens the main
     * screen: the app data and the cross promo.
     */
    public static DataManager syncedDataManager() throws Exception {
        startStandIn();
        DataManager dm = WorkoutApplication.getInstance().getWorkoutAppComponent().getDataManager();
        // Blocks the test thread until the first answer arrives, and throws if the call fails;
        // saving it lets the screens read the data without fetching.
        dm.saveData(dm.getAppData(true).blockingFirst());
        // 97 is the same id StartTest expects as the saved workout app's id.
        dm.saveCrossPromo(dm.getCrossPromoStatus(97).blockingFirst());
        return dm;
    }

    /** Starts the stand-in in this JVM, waiting while another test run holds its port. */
    public static StandInBackend startStandIn() throws Exception {
        // Only a BindException is retried; any other failure to start is thrown at once.
        for (int i = 0; ; i++) {
            try {
                return StandInBackend.start(StandInBackend.DEFAULT_PORT);
            } catch (BindException e) {
                // That is 301 attempts and 300 one-second sleeps, about five minutes, before the
                // last BindException is thrown.
                if (i == 300) throw e;
                Thread.sleep(1000);
            }
        }
    }

    /** MainScreenActivity as OnboardingActivity starts it: a plain intent, no extras. */
    public static ActivityController<MainScreenActivity> launchMain() {
        return Robolectric.buildActivity(MainScreenActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainScreenActivity.class)).setup();
    }

    /** Runs the main looper until the condition holds; answers of the stand-in come on io threads. */
    public static void waitUntil(BooleanSupplier condition) {
        // At most 500 rounds of 20 ms looper time plus a 10 ms sleep: about 10 s of looper clock
        // and at least 5 s of real time.
        for (int i = 0; i < 500; i++) {
            // Advances the looper's clock too, so layout passes and delayed posts run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            // The condition is checked only after an idle pass, so even one that already holds
            // runs the looper once.
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupted wait fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        // Reached only after all 500 rounds; the test fails rather than reading an unready view.
        fail("condition not reached");
    }

    public static String text(View root, int id) {
        // Throws if the id is not found under root or the view is not a TextView.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    public static void selectTab(MainScreenActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tabs)).getTabAt(position).select();
    }

    /** Taps the program card at that position of the selector, showing title, and waits for Home. */
    public static void chooseProgram(MainScreenActivity main, int position, String title) {
        // The recycler, its adapter and its bound holder each appear only after looper work, so
        // each gets its own wait.
        waitUntil(() -> main.findViewById(R.id.home_selector_recycler) != null);
        RecyclerView programs = main.findViewById(R.id.home_selector_recycler);
        waitUntil(() -> programs.getAdapter() != null && programs.getAdapter().getItemCount() > position);
        // This only requests layout; the holder exists after the next looper pass.
        programs.scrollToPosition(position);
        waitUntil(() -> programs.findViewHolderForAdapterPosition(position) != null);
        View card = programs.findViewHolderForAdapterPosition(position).itemView;
        assertEquals(title, text(card, R.id.home_selector_program_title));
        card.performClick();
        // Checked straight after the click, before any looper run, so the progress must be shown
        // synchronously by the tap.
        assertEquals(View.VISIBLE, main.findViewById(R.id.home_selector_progress).getVisibility());
        waitUntil(() -> main.findViewById(R.id.fragment_home_banner_title) != null);
        // Looked up inside the pager, so a banner title elsewhere in the activity does not count.
        assertTrue(main.findViewById(R.id.pager).findViewById(R.id.fragment_home_banner_title).isShown());
    }

    /** The first descendant of root (itself included) whose text view with id shows text. */
    public static View childWithText(ViewGroup root, int id, String text) {
        // Returns a direct child of root, not the matching text view; findViewById searches that
        // child's whole subtree, root included.
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            View tv = child.findViewById(id);
            // contentEquals compares characters only, so styled text still matches; null is
            // returned when no child matches or root is empty.
            if (tv instanceof TextView && text.contentEquals(((TextView) tv).getText())) return child;
        }
        return null;
    }
}
