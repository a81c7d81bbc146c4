/*
 * Hosts a single beats-workout list screen. The static factory builds the launching Intent with
 * the category id, and the UI setup reads that id back and places a BeatsWorkoutFragment for it in
 * the layout container.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexActivity;

public class BeatsWorkoutActivity extends ObtenexActivity {
    public static Intent getNewIntent(Context context, String categoryId){
        Intent intent = new Intent(context, BeatsWorkoutActivity.class);
        intent.putExtra("beats_category_id", categoryId);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any base-class setup run from there already
        // finds the fragment container.
        setContentView(R.layout.activity_beats_workouts);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initializeUi() {
        String categoryId = getIntent().getStringExtra("beats_category_id");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_beat_workout_container, BeatsWorkoutFragment.newInstance(categoryId)).commit();
        trackEvent("BeatsWorkoutActivity");
    }
}
