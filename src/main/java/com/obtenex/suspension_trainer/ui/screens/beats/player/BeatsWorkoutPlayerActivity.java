/*
 * Hosts the beats workout player. Callers build the launch intent with getNewIntent, and
 * initializeUi places a player fragment built from those extras into the layout's container. Back
 * presses do nothing, so the screen closes only when the fragment finishes the activity.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;

public class BeatsWorkoutPlayerActivity extends ObtenexActivity {

    public static final String BEATS_WORKOUT_STEPS = "beats_workout_steps";
    public static final String BEATS_WORKOUT_ID = "beats_workout_id";

    /**
     * Puts the workout and its id under the keys that initializeUi reads back. The workout comes
     * back through getSerializableExtra and the id through getStringExtra.
     */
    public static Intent getNewIntent(Context context, AudioWorkout steps, String workoutId) {
        Intent intent = new Intent(context, BeatsWorkoutPlayerActivity.class);
        intent.putExtra(BEATS_WORKOUT_STEPS, steps);
        intent.putExtra(BEATS_WORKOUT_ID, workoutId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, since ObtenexActivity's onCreate may call
        // initializeUi, which needs the fragment container to exist.
        setContentView(R.layout.activity_beats_workouts);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeUi() {
        // Uses replace rather than add, so a repeated call still leaves a single player fragment
        // in the container.
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.activity_beat_workout_container,
                        BeatsWorkoutPlayerFragment.newInstance((AudioWorkout) getIntent().getSerializableExtra(BEATS_WORKOUT_STEPS), getIntent().getStringExtra(BEATS_WORKOUT_ID)))
                .commit();
        trackEvent("BeatsWorkoutPlayerActivity");

    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled while the workout plays.
    }
}
