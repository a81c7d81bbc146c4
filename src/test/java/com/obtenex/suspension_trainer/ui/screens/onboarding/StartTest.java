/*
 * Runs the app's start screens in Robolectric against StandInBackend on its default port, against
 * no backend, or against a backend that fails. launchFromSplash drives SplashScreenActivity's
 * one-second delay and builds OnboardingActivity from the intent the splash starts. The tests then
 * run the main looper, using waitUntil where answers come from background threads, and check the
 * spinner, the intro fragment, toasts and the next started activity. Servers opened by a test are
 * kept in the fields so that tearDown frees the port.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenActivity;
import com.obtenex.suspension_trainer.ui.screens.onboarding.fragment.OnboardingFragment;
import com.obtenex.suspension_trainer.ui.screens.splash.SplashScreenActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;

import backend.StandInBackend;

import static android.os.Looper.getMainLooper;
import static com.obtenex.suspension_trainer.ui.screens.main.MainScreenTestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start, from the launcher activity through the startup sync and the first-run intro
 * to the main screen, against the backend stand-in; and the chain's error paths.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    private StandInBackend mServer;
    private HttpServer mFailingServer;

    @After
    public void tearDown() {
        // Both servers bind the same default port, so each must be stopped here or the next test
        // cannot bind it.
        if (mServer != null) mServer.stop();
        if (mFailingServer != null) mFailingServer.stop(0);
    }

    /**
     * Splash: the logo for one second, then onboarding with its spinner.
     */
    private OnboardingActivity launchFromSplash() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        assertNotNull(((ImageView) splash.findViewById(R.id.centerIcon)).getDrawable());
        // Nothing is started until the looper's clock has moved a full second, and idleFor runs
        // whatever falls due within that time.
        assertNull(shadowOf(splash).getNextStartedActivity());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(OnboardingActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
        // The onboarding screen is built from the exact intent the splash started, so whatever the
        // splash puts in it reaches onboarding.
        return Robolectric.buildActivity(OnboardingActivity.class, next).setup().get();
    }

    private static OnboardingFragment intro(OnboardingActivity activity) {
        // Null until the sync has finished and the intro is shown. The tests use this both as a
        // wait condition and as proof that the intro was skipped.
        return (OnboardingFragment) activity.getSupportFragmentManager().findFragmentById(R.id.activity_base_content);
    }

    @Test
    public void splashShowsTheLogoForASecondThenTheSyncRunsWithTheSpinner() throws Exception {
        mServer = StandInBackend.start(StandInBackend.DEFAULT_PORT);
        OnboardingActivity onboarding;
        // The stand-in answers under its own lock: holding it keeps the sync waiting on the spinner.
        synchronized (mServer) {
            onboarding = launchFromSplash();
            assertEquals(View.VISIBLE, onboarding.findViewById(R.id.onboarding_progress).getVisibility());
        }
        // The sync has loaded and saved the app data once the intro is up.
        waitUntil(() -> intro(onboarding) != null);
        WorkoutApplication app = (WorkoutApplication) RuntimeEnvironment.getApplication();
        // Reads the saved app data back through the DataManager. An id of 97 shows that the sync's
        // fetch was saved, not only that the intro appeared.
        assertEquals(97, app.getWorkoutAppComponent().getDataManager().getWorkoutAppData().getWorkoutApp().getId());
    }

    @Test
    public void firstRunIntroThenDoneLeadsToMain_andASecondStartSkipsIt() throws Exception {
        mServer = StandInBackend.start(StandInBackend.DEFAULT_PORT);
        OnboardingActivity onboarding = launchFromSplash();
        waitUntil(() -> intro(onboarding) != null);
        assertEquals(View.GONE, onboarding.findViewById(R.id.onboarding_progress).getVisibility());

        // The intro animations run, then the bottom button appears on the first of four pages.
        TextView bottom = onboarding.findViewById(R.id.onboarding_bottom_button);
        waitUntil(() -> bottom.getVisibility() == View.VISIBLE);
        TextView title = onboarding.findViewById(R.id.onboarding_page_title);
        assertEquals(onboarding.getResources().getStringArray(R.array.onboarding_titles)[0], title.getText().toString());
        assertEquals(View.VISIBLE, title.getVisibility());
        View pager = onboarding.findViewById(R.id.onboarding_pager);
        // Three taps move from page 0 to page 3. Before each tap the button still reads Next, so
        // after the loop the last of the four pages shows Done.
        for (int page = 1; page <= 3; page++) {
            assertEquals(onboarding.getString(R.string.onboarding_button_next), bottom.getText().toString());
            bottom.performClick();
            // A second of looper time lets the page change's scroll time pass before computeScroll
            // applies its position.
            shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
            // No frames are drawn here (legacy graphics), so the pager's scroll is stepped as a
            // drawn frame would step it, once its time has passed.
            pager.computeScroll();
        }
        assertEquals(onboarding.getString(R.string.onboarding_button_done), bottom.getText().toString());

        // Done: subscription check (no account: a device lookup), then main.
        bottom.performClick();
        // The subscription check answers from a background thread, so the start of main is polled
        // with peek, which leaves the intent in place for the get below.
        waitUntil(() -> shadowOf(onboarding).peekNextStartedActivity() != null);
        assertEquals(MainScreenActivity.class.getName(),
                shadowOf(onboarding).getNextStartedActivity().getComponent().getClassName());
        assertTrue(onboarding.isFinishing());

        // A second start goes to main without the intro.
        OnboardingActivity second = launchFromSplash();
        // The same StandInBackend is still serving and the first run's finished intro is kept, so
        // this launch goes straight to main with no intro fragment.
        waitUntil(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertNull(intro(second));
        assertEquals(MainScreenActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void failedLastUpdatedCallLeavesTheSpinnerOn() throws Exception {
        // Nothing listens on the stand-in's port.
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
        ActivityController<OnboardingActivity> controller = Robolectric.buildActivity(OnboardingActivity.class).setup();
        OnboardingActivity onboarding = controller.get();
        // About a second of wall time, draining the looper at each step, gives the failed
        // connection time to come back. idle does not move the looper's clock, so nothing delayed
        // runs yet.
        for (int i = 0; i < 40; i++) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(25);
        }
        assertEquals(View.VISIBLE, onboarding.findViewById(R.id.onboarding_progress).getVisibility());
        assertNull(intro(onboarding));
        assertNull(shadowOf(onboarding).getNextStartedActivity());
        assertFalse(onboarding.isFinishing());

        // Closed while they pulse, the screen's dots stop.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        ImageView dot = onboarding.findViewById(R.id.onboarding_dot_1);
        controller.pause().stop().destroy();
        // The drawable shown at destroy time. A pulse still running would swap it within the next
        // second, and assertSame compares identity.
        Drawable shown = dot.getDrawable();
        for (int i = 0; i < 10; i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            assertSame(shown, dot.getDrawable());
        }
    }

    @Test
    public void failedDataCallShowsTheNetworkError() throws Exception {
        StandInBackend.start(StandInBackend.DEFAULT_PORT).stop();
        // A backend that answers the last-updated date and fails everything else.
        mFailingServer = HttpServer.create(new InetSocketAddress("127.0.0.1", StandInBackend.DEFAULT_PORT), 0);
        // One handler serves every path. A path ending in /last_updated gets 200 and a JSON body
        // with app id 97; every other path gets 500 and a plain body. The sync therefore passes
        // its first call and fails at the data.
        mFailingServer.createContext("/", exchange -> {
            boolean lastUpdated = exchange.getRequestURI().getPath().endsWith("/last_updated");
            byte[] body = (lastUpdated ? "{\"workout_app\":{\"id\":97,\"last_updated\":\"2026-12-01T10:00:00Z\"}}" : "error")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(lastUpdated ? 200 : 500, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        mFailingServer.start();

        OnboardingActivity onboarding = Robolectric.buildActivity(OnboardingActivity.class).setup().get();
        // The error toast is the only sign of the failure: no intro appears and no activity is
        // started.
        waitUntil(() -> ShadowToast.getLatestToast() != null);
        assertEquals(onboarding.getString(R.string.error_network), ShadowToast.getTextOfLatestToast());
        assertNull(intro(onboarding));
        assertNull(shadowOf(onboarding).getNextStartedActivity());
    }
}
