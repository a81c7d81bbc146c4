/*
 * Runs the rest countdown between two exercises, showing the next exercise's animation and a
 * timer. The two positions come in as extras, and the presenter's landscape setting picks the
 * orientation. initializeUi then asks the presenter for the exercises and the rest audio, with
 * this activity as audio listener. updateLayout sets the display and mTimeRemaining, onAudioSet
 * starts a CountDownTimer from that value, and pause cancels and rebuilds it. The screen finishes
 * when the timer ends or skip is pressed, and onDestroy detaches the view and stops both timer and
 * audio.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.rest;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.OnClick;

import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.DaggerExerciseComponent;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseModule;
import com.obtenex.suspension_trainer.utils.AudioListener;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import java.util.Locale;

import javax.inject.Inject;

public class RestActivity extends ObtenexActivity implements RestContract.View, AudioListener {
    /**
     * Tick period for the countdown: one second in milliseconds.
     */
    private static final long INTERVAL_SECOND = 1 * 1000L;

    @Inject
    RestContract.Presenter mPresenter;

    private CountDownTimer mTimer;
    /**
     * Milliseconds left: set by updateLayout and overwritten on every tick, so a rebuilt timer
     * resumes from here.
     */
    private long mTimeRemaining;
    /**
     * True while the user has paused; it keeps onAudioSet from starting the countdown.
     */
    private boolean mIsPaused;

    private int mExercisePosition;
    private int mNextExercisePosition;

    TextView mTimerText;

    SimpleDraweeView mUpNextAnimation;

    ImageView mPauseButton;

    TextView mSkip;

    public static Intent getNewIntent(Context context, int position, int nextPosition){
        Intent intent = new Intent(context,RestActivity.class);
        intent.putExtra("exercisePosition",position);
        intent.putExtra("nextExercisePosition",nextPosition);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent().getExtras() != null){
            mExercisePosition = getIntent().getExtras().getInt("exercisePosition");
            mNextExercisePosition = getIntent().getExtras().getInt("nextExercisePosition");
        }

        DaggerExerciseComponent.builder()
                .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
                .exerciseModule(new ExerciseModule(this))
                .build().inject(this);

        // Orientation is requested before setContentView and follows the stored landscape setting.
        if (mPresenter.getSettingsLandscape()){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }else{
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }


        setContentView(R.layout.activity_rest);
        mPresenter.attachView(this);
        super.onCreate(savedInstanceState);

        mTimerText = findViewById(R.id.rest_timer);
        mUpNextAnimation = findViewById(R.id.rest_up_next_animation);
        mPauseButton = findViewById(R.id.rest_pause_button);
        mSkip = findViewById(R.id.skip);

        mPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pauseRest();
            }
        });

        mSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Skip ends the rest at once; onDestroy then cancels the timer and the audio.
                RestActivity.this.finish();
            }
        });
    }

    @Override
    protected void initializeUi() {
        mPresenter.getExercises(mExercisePosition, mNextExercisePosition);
        mPresenter.loadRestAudio(mExercisePosition, mNextExercisePosition, this);
    }

    @Override
    protected void onDestroy() {
        mPresenter.detachView();
        // Cancelling here stops onTick and onFinish from touching the views or calling finish
        // after destruction.
        cancelTimer();
        mPresenter.cancelAudio();
        super.onDestroy();
    }

    @Override
    public void updateLayout(int duration, String animation) {

        // Seconds shown as mm:ss; a duration of 75 shows 01:15.
        mTimerText.setText(String.format(Locale.getDefault(), "%02d:%02d", duration / 60, duration % 60));
        mUpNextAnimation.setHierarchy(ImageUtils.getScaledHierarchy(getResources()));
        mUpNextAnimation.setController(ImageUtils.getGifController(animation));
        // Converted to milliseconds, so 75 s becomes 75000, the starting value for the
        // CountDownTimer.
        mTimeRemaining = 1000L * duration;
    }

    /**
     * The countdown starts only once audio is ready, so rest time is kept in step with the audio;
     * a rest paused before that waits for the resume.
     */
    @Override
    public void onAudioSet() {
        mPresenter.playRestAudio();
        if (!mIsPaused) startTimer();
    }

    @Override
    public void onAudioComplete() {
    }

    private void startTimer() {
        // Each start builds a new timer from the remaining time, which is how resuming after a
        // pause continues where it stopped; a timer still running is cancelled first.
        cancelTimer();
        mTimer = new CountDownTimer(mTimeRemaining, INTERVAL_SECOND) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeRemaining = millisUntilFinished;
                // Rounded up so the display never drops a second early: 74200 ms gives ceil(74.2)
                // = 75, shown as 01:15.
                int seconds = (int) Math.ceil(mTimeRemaining / 1000.0);
                mTimerText.setText(String.format(Locale.getDefault(), "%02d:%02d", seconds / 60, seconds % 60));
            }

            @Override
            public void onFinish() {
                // Ticks only report time above zero, so they always show at least 00:01; 00:00 is
                // set here before closing.
                mTimerText.setText(String.format(Locale.getDefault(), "%02d:%02d", 0, 0));
                finish();
            }
        };
        mTimer.start();
    }

    private void cancelTimer(){
        // Null until the first start; cancelling a timer that has already finished or been
        // cancelled has no effect.
        if(mTimer != null) {
            mTimer.cancel();
        }
    }

    @OnClick(R.id.skip)
    void skipRest() {
        finish();
    }

    @OnClick(R.id.rest_pause_button)
    void pauseRest() {
        // Resuming rebuilds the timer from mTimeRemaining; pausing cancels it, leaving
        // mTimeRemaining at the last tick's value.
        if (mIsPaused) {
            startTimer();
            // The icon shows what the next press does: pause while running, play while paused.
            mPauseButton.setImageResource(R.drawable.pause_dark);
        } else {
            cancelTimer();
            mPauseButton.setImageResource(R.drawable.play);
        }
        // The flag flips after the branch, so it now holds the new state.
        mIsPaused = !mIsPaused;
    }
}
