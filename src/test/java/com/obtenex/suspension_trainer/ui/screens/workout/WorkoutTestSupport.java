package com.obtenex.suspension_trainer.ui.screens.workout;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.ImageTranscoderType;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.data.DataManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.StandInBackend;

/**
 * What the workout, exercise, video and settings tests share: the state Home leaves behind when
 * a workout card is tapped, fetched from the backend stand-in; the host's image and animation
 * settings (the Beats tests' too); launching and letting the clock run.
 */
public final class WorkoutTestSupport {

    /**
     * The root path segment for a program's levels, workouts and exercises, asked for by the
     * program's own id.
     */
    private static final String PROGRAMS = "training_programs";

    private WorkoutTestSupport() {
    }

    public static DataManager dataManager() {
        return WorkoutApplication.getInstance().getWorkoutAppComponent().getDataManager();
    }

    /**
     * Onboarding and program choice done, trainer chosen, and Home's workout (week, number) chosen.
     * The workout content and trainer audio are not fetched yet: the bottle screen does that.
     */
    public static DataManager homeState(int programId, int week, int workoutNum) throws Exception {
        hostSettings();
        // If a server already runs on the port, start returns that one.
        StandInBackend.start(StandInBackend.DEFAULT_PORT);
        DataManager dm = dataManager();
        // Each blockingFirst waits for the answer, so all of this is saved before any activity
        // starts.
        dm.saveData(dm.getAppData(true).blockingFirst());
        dm.saveTrainingProgram(programId);
        dm.saveLevels(programId, dm.getLevelsCollection(PROGRAMS, programId).blockingFirst());
        // Trainer 1 is the trainer whose audio loadedState saves.
        dm.setPrefSettingsTrainer(1);
        dm.setCurrentWeek(week);
        dm.setCurrentWorkoutNum(workoutNum);
        return dm;
    }

    /**
     * The host's part: Fresco's native code doesn't exist under Robolectric (a prefetch never
     * finishes), so images go through Java buffers and the Java transcoder; animations are off, as
     * in UI tests, so the bottle's 6 s fill doesn't move the clock past the chat bubbles.
     */
    public static void hostSettings() {
        Context app = RuntimeEnvironment.getApplication();
        Fresco.shutDown();
        Fresco.initialize(app, ImagePipelineConfig.newBuilder(app)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .setImageTranscoderType(ImageTranscoderType.JAVA_TRANSCODER)
                .experiment().setNativeCodeDisabled(true)
                .build());
        ValueAnimator.setDurationScale(0f);
    }

    /** Home's state after the bottle screen has loaded the workout and its trainer audio. */
    public static DataManager loadedState(int programId, int week, int workoutNum) throws Exception {
        DataManager dm = homeState(programId, week, workoutNum);
        // Only trainer 1's audio is saved; tests that choose another trainer rely on this.
        dm.saveTrainerAudio(1, dm.getAudio(97, 1).blockingFirst());
        dm.saveWorkouts(programId, dm.getWorkoutsCollection(PROGRAMS, programId).blockingFirst());
        dm.saveExercises(programId, dm.getExercisesCollection(PROGRAMS, programId).blockingFirst());
        dm.initializeCurrentExerciseCompletionMap();
        return dm;
    }

    /** Runs the main looper (and its clock) in small steps until the activity starts another. */
    public static Intent nextStarted(Activity activity, Class<?> target) {
        // 400 steps of 50 ms give at most 20 s of looper clock before failing.
        for (int i = 0; i < 400; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            // Activities started meanwhile that are not the target are used up and skipped.
            if (next != null && next.getComponent().getClassName().equals(target.getName())) {
                return next;
            }
            idle(50);
        }
        throw new AssertionError(target.getSimpleName() + " not started");
    }

    /** Lets the clock run: timers, animations and the answers of the stand-in (io threads). */
    public static void idle(long millis) {
        // This runs the tasks that fall due within the given time on the main looper's clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        try {
            // This short real-time pause lets the io threads post their answers to the main
            // looper.
            Thread.sleep(5);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        // This runs whatever the io threads posted during the pause.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume and makes it visible.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        assertNotNull(activity);
        return activity;
    }
}
