/*
 * Drives the app's screens one after another under Robolectric with a local backend running. Each
 * launched activity is set up and made visible, then the main looper is pumped until it starts
 * another activity. After that, its visible texts and a screenshot are recorded. The walk ends
 * after twelve screens, or when a screen starts nothing within the wait window. The backend is
 * stopped even if a step throws.
 */
package com.obtenex.suspension_trainer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * The app's start here (README): Robolectric is the host. Starts the backend stand-in, launches the
 * manifest's launcher activity, lets the main looper run, follows each activity a screen starts,
 * prints each screen's name and visible texts, saves a screenshot of each to target/screens/, and
 * stops where the app waits for the user. Not a test: run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        // Started before any activity so that the app's first network calls find a server on the
        // default port.
        StandInBackend server = StandInBackend.start(StandInBackend.DEFAULT_PORT);
        try {
            PackageManager pm = ApplicationProvider.getApplicationContext().getPackageManager();
            // If the package gives no launch intent, the first activity matching MAIN/LAUNCHER is
            // used instead. get(0) throws if there is none.
            Intent launch = pm.getLaunchIntentForPackage("com.obtenex.suspension_trainer");
            if (launch == null) {
                Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .setPackage("com.obtenex.suspension_trainer");
                ResolveInfo info = pm.queryIntentActivities(main, 0).get(0);
                launch = main.setClassName(info.activityInfo.packageName, info.activityInfo.name);
            }
            File dir = new File("target/screens");
            dir.mkdirs();
            Intent next = launch;
            // Capped at 12 screens so that a loop of screens starting each other cannot run
            // forever.
            for (int screen = 1; next != null && screen <= 12; screen++) {
                Class<? extends Activity> type = Class.forName(next.getComponent().getClassName())
                        .asSubclass(Activity.class);
                // setup() runs create, start, resume and the rest, and visible() attaches the
                // window so views get measured and drawn.
                Activity activity = Robolectric.buildActivity(type, next).setup().visible().get();
                // Pumped before reporting, so the texts and screenshot show the screen after its
                // timers and posted work have run.
                next = runUntilNextActivity(activity);
                report(screen, activity, dir);
            }
        } finally {
            // Runs on success and on failure, freeing the port for the next run.
            server.stop();
        }
    }

    /** Runs the main looper (timers, and what background calls post) until a screen starts another. */
    private static Intent runUntilNextActivity(Activity activity) throws InterruptedException {
        // Up to 40 rounds of 500 ms looper time plus a 100 ms real sleep each: at most 20 s of
        // simulated time and about 4 s of wall time.
        for (int i = 0; i < 40; i++) {
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            Intent started = shadowOf(activity).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            // The real sleep gives background threads time to post results to the main looper
            // before the next idle.
            Thread.sleep(100);
        }
        // Null ends the walk in start.
        return null;
    }

    private static void report(int screen, Activity activity, File dir) throws Exception {
        List<String> texts = new ArrayList<>();
        View root = activity.getWindow().getDecorView();
        collectTexts(root, texts);
        String name = activity.getClass().getSimpleName();
        System.out.println("Screen " + screen + ": " + name + " " + texts);
        // A window with no size yet is skipped, since a bitmap needs a positive width and height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
    }

    private static void collectTexts(View view, List<String> texts) {
        // Both INVISIBLE and GONE views are skipped together with all of their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
