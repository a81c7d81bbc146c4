/*
 * Opens the beats exercise screen: getNewIntent packs a workout id and an audio id into intent
 * extras, and initializeUi reads them back and passes them to a BeatsExercisesFragment that
 * replaces the layout's container.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexActivity;

public class BeatsExerciseActivity extends ObtenexActivity {

    /**
     * The workout id travels under the "beats_category_id" key, so initializeUi must read the same
     * keys or the fragment receives null ids.
     */
    public static Intent getNewIntent(Context context, String workoutId, String audioWorkoutId) {
        Intent newIntent = new Intent(context, BeatsExerciseActivity.class);
        newIntent.putExtra("beats_audio_id", audioWorkoutId);
        newIntent.putExtra("beats_category_id", workoutId);
        return newIntent;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the container view already exists when the
        // base class's onCreate runs.
        setContentView(R.layout.activity_beats_workouts);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeUi() {
        FragmentManager sfm = getSupportFragmentManager();
        FragmentTransaction transaction = sfm.beginTransaction();
        trackEvent("BeatsExerciseActivity");
        transaction.replace(R.id.activity_beat_workout_container,
                BeatsExercisesFragment.newInstance(
                        getIntent().getStringExtra("beats_category_id"),
                        getIntent().getStringExtra("beats_audio_id"))).commit();
    }
}
