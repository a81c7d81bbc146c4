/*
 * Lets the user pick one of three trainers over a background image from the presenter, each shown
 * with an avatar, a name, a description and a sample audio button. Dagger supplies the presenter
 * and the trainer list. Choosing a trainer hands its number to the presenter and opens the bottle
 * screen, whose variant depends on the extras this activity was started with.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.data.model.Trainer;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;

import java.util.List;

import javax.inject.Inject;

public class TrainerSelectionActivity extends ObtenexActivity implements TrainerSelectionContract.View {

    @Inject
    TrainerSelectionContract.Presenter mPresenter;

    @Inject
    List<Trainer> mTrainers;

    TrainerSelectionView mTrainerOneView;
    TrainerSelectionView mTrainerTwoView;
    TrainerSelectionView mTrainerThreeView;
    SimpleDraweeView mBackground;

    private TrainerSelectionComponent mComponent;

    /**
     * fromDownload is stored under is_download and later picks which bottle screen intent is used.
     */
    public static Intent getNewIntent(Context context, boolean fromDownload) {
        Intent intent = new Intent(context, TrainerSelectionActivity.class);
        intent.putExtra("is_download", fromDownload);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_trainer_selection);
        // The component is built and injected before anything reads mPresenter or mTrainers.
        mComponent = DaggerTrainerSelectionComponent.builder()
                        .workoutAppComponent(((WorkoutApplication) getApplicationContext())
                        .getWorkoutAppComponent())
                        .trainerSelectionModule(new TrainerSelectionModule(this))
                        .build();
        getTrainerSelectionComponent().inject(this);
        mPresenter.attachView(this);
        mTrainerOneView = findViewById(R.id.activity_trainer_selection_trainer_one);
        mTrainerTwoView = findViewById(R.id.activity_trainer_selection_trainer_two);
        mTrainerThreeView = findViewById(R.id.activity_trainer_selection_trainer_three);
        mBackground = findViewById(R.id.activity_trainer_selection_background);
        // super.onCreate runs last, after the content view, injection and view lookups are all
        // done.
        super.onCreate(savedInstanceState);
    }

    public TrainerSelectionComponent getTrainerSelectionComponent() {
        return mComponent;
    }

    @Override
    protected void initializeUi() {
        mBackground.setImageURI(mPresenter.getBackground());
        // Needs at least three trainers; a shorter list throws IndexOutOfBoundsException here.
        populateTrainer(mTrainerOneView, mTrainers.get(0));
        populateTrainer(mTrainerTwoView, mTrainers.get(1));
        populateTrainer(mTrainerThreeView, mTrainers.get(2));
        // Selection uses the fixed numbers 1 to 3 by screen position, while the sample button uses
        // the trainer's own id.
        mTrainerOneView.setOnClickListener(getTrainerSelectionClickListener(1));
        mTrainerTwoView.setOnClickListener(getTrainerSelectionClickListener(2));
        mTrainerThreeView.setOnClickListener(getTrainerSelectionClickListener(3));
        trackEvent("TrainerSelectionActivity");
    }

    private void populateTrainer(TrainerSelectionView view, final Trainer trainer) {
        view.setAvatar(trainer.getImageUrl());
        view.setName(trainer.getName());
        view.setDescription(trainer.getDescription());
        view.setSampleClicker(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the sample for this trainer's id without selecting the trainer.
                mPresenter.playSampleAudio(trainer.getId());
            }
        });
    }

    private View.OnClickListener getTrainerSelectionClickListener(final int trainer) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectTrainer(trainer);
            }
        };
    }

    private void selectTrainer(int trainer) {
        mPresenter.selectVoice(trainer);
        // The download flow opens the bottle screen in its download mode. Otherwise loadingWorkout
        // is passed through; getNewIntent never sets it, so it is false unless another caller
        // added it.
        if (getIntent().getBooleanExtra("is_download", false)) {
            startActivity(BottleActivity.getNewIntent(this, true));
        } else{
            startActivity(BottleActivity.getNewIntent(this, false,
                    getIntent().getBooleanExtra("loadingWorkout", false),
                    false));
        }
    }
}
