/*
 * Checks that starting the application initialises Fresco and a muted AppLovin SDK. It also checks
 * that the application registers itself as the singleton instance and builds a component whose
 * DataManager and proxy are single shared objects. Finally it starts the backend and confirms that
 * DataManager fetches data from it.
 */
package com.obtenex.suspension_trainer;

import com.applovin.sdk.AppLovinSdk;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.obtenex.suspension_trainer.data.DataManager;
import com.obtenex.suspension_trainer.data.model.Data;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/**
 * The app starts. WorkoutApplication.onCreate (run by Robolectric from the manifest) starts
 * Fresco and AppLovin and builds the app graph, whose one DataManager reaches the backend at the
 * manifest's API_BASE_URL.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkoutApplicationTest {

    @Test
    public void appStartBuildsTheGraphAndReachesTheBackend() throws Exception {
        WorkoutApplication app = (WorkoutApplication) RuntimeEnvironment.getApplication();
        // The static instance must be the same object Robolectric created.
        assertSame(app, WorkoutApplication.getInstance());
        assertTrue(Fresco.hasBeenInitialized());
        // The SDK must be muted after start.
        assertTrue(AppLovinSdk.getInstance(app).getSettings().isMuted());

        WorkoutAppComponent component = app.getWorkoutAppComponent();
        DataManager dataManager = component.getDataManager();
        // Two calls yield the same instance, so DataManager and the proxy are held once per
        // component.
        assertSame(dataManager, component.getDataManager());
        assertSame(component.proxy(), component.proxy());

        // The server starts only after the graph is built, so the application's start does not
        // need it; only getData does.
        StandInBackend server = StandInBackend.start(StandInBackend.DEFAULT_PORT);
        try {
            // getData(true) is blocked on for its first emission, so a failing request fails the
            // test here.
            Data data = dataManager.getData(true).blockingFirst();
            // 97 must match the workout app id the backend serves.
            assertEquals(97, data.getWorkoutApp().getId());
        } finally {
            server.stop();
        }
    }
}
