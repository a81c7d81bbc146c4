/*
 * Shows the details of one audio workout and starts its player. newInstance stores the workout and
 * audio ids in the arguments. onCreateView injects the presenter, finds the views and attaches
 * itself as the presenter's view, and initializeUi requests the workout and sets the background.
 * Two flags gate navigation: mRecyclerReady stays false until the presenter reports data or an
 * error, and mClicked blocks a second start or back tap until onResume clears it. A finished
 * player returning RESULT_OK closes this screen as well.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ButtonBarLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsModule;
import com.obtenex.suspension_trainer.ui.screens.beats.DaggerBeatsComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.player.BeatsWorkoutPlayerActivity;

import javax.inject.Inject;

public class BeatsExercisesFragment extends ObtenexFragment implements BeatsExerciseContract.View{

    /**
     * Request code that lets onActivityResult recognise a result coming from the player.
     */
    public static final int BEATS_AUDIO_PLAYER = 5000;
    private final static String BEATS_WORKOUT_ID = "beats_workout_id";
    private final static String AUDIO_WORKOUT_ID = "beats_audio_id";

    @Inject BeatsExercisePresenter mPresenter;

    Toolbar mToolbar;
    TextView mToolbarTitle;
    ImageView mCircle;
    TextView mDifficulty;
    TextView mTime;
    TextView mTrainer;
    TextView mGenre;
    RecyclerView mRecyclerView;
    SimpleDraweeView mBackground;
    ButtonBarLayout buttonBarLayout;

    private AudioWorkout mAudioWorkout;
    private boolean mClicked;
    private boolean mRecyclerReady;

    public static BeatsExercisesFragment newInstance(String workoutId, String audioId) {
        Bundle bundle = new Bundle();
        bundle.putString(AUDIO_WORKOUT_ID, audioId);
        bundle.putString(BEATS_WORKOUT_ID, workoutId);
        BeatsExercisesFragment fragment = new BeatsExercisesFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_beats_exercises, container, false);

        // Injection must finish before mPresenter is used below. The module receives this fragment
        // and its host activity cast to ObtenexActivity.
        DaggerBeatsComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .beatsModule(new BeatsModule(this, (ObtenexActivity) getActivity())).build().inject(this);

        mToolbar = view.findViewById(R.id.fragment_beat_exercise_toolbar);
        mToolbarTitle = view.findViewById(R.id.fragment_beat_exercise_toolbar_title);
        mCircle = view.findViewById(R.id.fragment_beat_exercises_cirlce);
        mDifficulty = view.findViewById(R.id.fragment_beat_exercises_difficulty);
        mTime = view.findViewById(R.id.fragment_beat_exercises_time);
        mRecyclerView = view.findViewById(R.id.fragment_beat_exercises);
        mBackground = view.findViewById(R.id.fragment_beat_exercises_background);
        mTrainer = view.findViewById(R.id.fragment_beat_exercises_trainer);
        mGenre = view.findViewById(R.id.fragment_beat_exercises_genre);
        buttonBarLayout = view.findViewById(R.id.fragment_beat_exercises_start);
        setUnbinder(ButterKnife.bind(this, view));

        // Attaching here lets the presenter's callbacks reach addAudioExercise and onDataError.
        mPresenter.attachView(this);
        buttonBarLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onStartClick();
            }
        });
        return view;
    }


    @Override
    protected void initializeUi(View view) {

        mRecyclerView.setNestedScrollingEnabled(false);
        // Reset on each initialization so that start and back stay blocked until this load reports
        // back.
        mRecyclerReady = false;

        setToolbar();

        // The workout arrives later through addAudioExercise, while the background URL is looked
        // up at once. A null URL from an unknown category is passed to setImageURI as it is.
        mPresenter.getAudioExercise(getArguments().getString(BEATS_WORKOUT_ID), getArguments().getString(AUDIO_WORKOUT_ID));
        mBackground.setImageURI(mPresenter.getBackgroundImage(getArguments().getString(BEATS_WORKOUT_ID)));
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
    }

    @SuppressWarnings("ConstantConditions")
    void onStartClick(){
        // After a data error mRecyclerReady is true but there is no workout to play.
        if(!mClicked && mRecyclerReady && mAudioWorkout != null){
            // Set before launching so a quick second tap cannot start the player twice. onResume
            // clears it.
            mClicked = true;
            startActivityForResult(BeatsWorkoutPlayerActivity.getNewIntent(getContext(), mAudioWorkout, getArguments().getString(BEATS_WORKOUT_ID)), BEATS_AUDIO_PLAYER);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any other result, such as the user backing out of the player, keeps this screen open.
        if(requestCode == BEATS_AUDIO_PLAYER && resultCode == Activity.RESULT_OK){
            getActivity().onBackPressed();
        }
    }

    @Override
    public void addAudioExercise(AudioWorkout audioWorkout) {
        try {
            mAudioWorkout = audioWorkout;

            mToolbarTitle.setText(audioWorkout.getName());
            mDifficulty.setText(String.valueOf(audioWorkout.getSkillLevel()));

            // BEG, INT and ADV map to green, yellow and red dots, and any other level leaves the
            // circle image as it was. A null skill level makes the switch throw, and the catch
            // below handles that by closing the screen.
            switch (audioWorkout.getSkillLevel()) {
                case BEG:
                    mCircle.setImageResource(R.drawable.dot_green);
                    break;

                case INT:
                    mCircle.setImageResource(R.drawable.dot_yellow);
                    break;

                case ADV:
                    mCircle.setImageResource(R.drawable.dot_red);
                    break;
            }
            mTime.setText(String.format(getContext().getString(R.string.beat_duration), audioWorkout.getDurationMinutes()));
            mGenre.setText(String.format(getContext().getString(R.string.beat_genre), audioWorkout.getGenre()));
            mTrainer.setText(String.format(getContext().getString(R.string.beat_trainer), audioWorkout.getTrainerName()));

            // The ready flag is set last, so it stays false if any step above throws.
            BeatsExerciseRecyclerAdapter adapter = new BeatsExerciseRecyclerAdapter(getContext(), audioWorkout.getAudioWorkoutSteps());
            mRecyclerView.setAdapter(adapter);
            mRecyclerReady = true;
        }catch(Exception e){
            // Any failure while filling the views logs both ids and closes the host activity. The
            // null check covers a fragment that is already detached.
            Crashlytics.log("Change image exception. Workout: " + getArguments().getString(BEATS_WORKOUT_ID) + " AudioId: " + getArguments().getString(AUDIO_WORKOUT_ID));
            if(getActivity() != null){
                getActivity().finish();
            }
        }
    }

    @Override
    public void onDataError() {
        // Only the ready flag changes, so the back arrow becomes usable again. No message is shown
        // here.
        mRecyclerReady = true;
    }

    private void setToolbar() {
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Back is ignored while loading or after an earlier tap. The flag is set after
                // finish, so repeated taps before the activity closes do nothing.
                if(!mClicked && mRecyclerReady){
                    getActivity().finish();
                    mClicked = true;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Cleared whenever the screen returns to the foreground, such as after leaving the player,
        // so start and back respond again.
        mClicked = false;
    }
}
