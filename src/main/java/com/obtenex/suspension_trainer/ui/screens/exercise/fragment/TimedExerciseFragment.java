/*
 * Runs one timed exercise page. After inflation and injection, the presenter is asked for the
 * duration, and the length arrives in setTimerLength and loadTimerText. When the base class's
 * 3-2-1 countdown ends, a CountDownTimer starts from mTimeLeft. It updates the m:ss text and the
 * progress bar on every tick, fires the one-shot switch and remaining cues, and calls
 * finishExercise from onFinish. Pausing cancels the timer but keeps mTimeLeft, and clearAnimations
 * cancels it outright.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseComponent;

import java.util.Locale;

/**
 * Exercise page that runs for the exercise's time after the 3-2-1 countdown and then moves on by
 * itself. A two-sided exercise gets the "switch sides" cue at half time, and the "remaining" cue
 * plays near the end.
 */
public class TimedExerciseFragment extends BaseExerciseFragment implements ExerciseFragmentContract.View {

    /**
     * A tick every 250 ms moves the text and bar four times a second and fires a cue within a
     * quarter second of its mark.
     */
    private static final long TICK = 250L;
    /**
     * The remaining cue plays once ten or fewer whole seconds are left, and only for exercises
     * longer than ten seconds.
     */
    private static final int REMAINING_CUE_SECONDS = 10;

    TextView mTimeRemaining;
    TextView mTimeFull;
    TextView mSecondsText;
    ProgressBar mProgress;

    private CountDownTimer mExerciseTimer;
    /**
     * Full length in milliseconds; the half-time switch compares the time left against half of it.
     */
    private int mTimerLength;
    /**
     * Milliseconds still to run. It is updated on every tick and kept through a pause, so the next
     * timer starts from here.
     */
    private long mTimeLeft;
    /**
     * The two cue flags are reset only by setTimerLength, so resuming after a pause never replays
     * a cue already heard.
     */
    private boolean mHasSwitched;
    private boolean mHasPlayedRemaining;

    /**
     * The three values travel in the arguments bundle, which the fragment framework keeps when it
     * recreates the fragment.
     */
    public static TimedExerciseFragment newInstance(int position, int setNum, int setTotal) {
        Bundle bundle = new Bundle();
        TimedExerciseFragment fragment = new TimedExerciseFragment();
        bundle.putInt("exercisePosition", position);
        bundle.putInt("exerciseSetNumber", setNum);
        bundle.putInt("exerciseSetTotal", setTotal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exercise_timed_fragment, container, false);

        mTimeRemaining = v.findViewById(R.id.exercise_time_remaining);
        mTimeFull = v.findViewById(R.id.exercise_time_full);
        mSecondsText = v.findViewById(R.id.exercise_seconds);
        mProgress = v.findViewById(R.id.exercise_timed_progress);

        final ExerciseComponent component = getComponent();
        // Injection, view binding and attachView happen only when the hosting component is
        // available.
        if (component != null) {
            component.inject(this);
            setUnbinder(ButterKnife.bind(this, v));
            mPresenter.attachView(this);
        }
        return v;
    }

    @Override
    protected void initializeUi(View v) {
        super.initializeUi(v);
        mPresenter.getDurationTime();
    }

    @Override
    public void setTimerLength(int length) {
        // length is in milliseconds: it becomes mTimeLeft, which CountDownTimer reads as
        // milliseconds, and the progress maximum, which updateTime fills with millisUntilFinished.
        mTimerLength = length;
        mTimeLeft = length;
        mHasSwitched = false;
        mHasPlayedRemaining = false;
        if (mProgress != null) {
            mProgress.setMax(length);
            mProgress.setProgress(length);
        }
    }

    @Override
    public void loadTimerText(int mins, int secs) {
        // The same text goes to both the full and the remaining fields until the timer starts
        // counting the remaining one down.
        String time = String.format(Locale.getDefault(), "%d:%02d", mins, secs);
        if (mTimeFull != null) {
            mTimeFull.setText(time);
        }
        if (mTimeRemaining != null) {
            mTimeRemaining.setText(time);
        }
    }

    @Override
    public void setRepsText(int reps) {
        // Do nothing
    }

    @Override
    protected void startCountdownTimer() {
        super.startCountdownTimer();
        // The 3-2-1 takes the middle of the page, so the time is hidden meanwhile.
        setTimeVisibility(View.INVISIBLE);
    }

    @Override
    protected void setCountdownDone() {
        super.setCountdownDone();
        setTimeVisibility(View.VISIBLE);
        // The exercise time starts only here, after the 3-2-1 has ended.
        startExerciseTimer();
    }

    /**
     * Runs from the time left, so a resumed exercise continues where it was paused.
     */
    private void startExerciseTimer() {
        // Cancelling first keeps only one timer running if this runs again, as on a resume.
        cancelExerciseTimer();
        // Restores the active colours that pause switched to the paused ones.
        setTimerColors(false);
        mExerciseTimer = new CountDownTimer(mTimeLeft, TICK) {
            @Override
            public void onTick(long millisUntilFinished) {
                mTimeLeft = millisUntilFinished;
                updateTime(millisUntilFinished);
                // Rounded up, so 9,001 ms counts as 10 seconds and 0:00 shows only after onFinish.
                int secondsLeft = (int) Math.ceil(millisUntilFinished / 1000.0);
                // Half time is checked first, and only for repeating exercises. With a 20,000 ms
                // repeating timer, the switch fires on the first tick at or below 10,000 ms.
                // Because of the else, the remaining cue, which is also due then, waits for the
                // next tick.
                if (!mHasSwitched && millisUntilFinished <= mTimerLength / 2
                        && mPresenter.getIsRepeating(mExercisePosition)) {
                    mHasSwitched = true;
                    mPresenter.playSwitchAudio();
                } else if (!mHasPlayedRemaining && secondsLeft <= REMAINING_CUE_SECONDS
                        && mTimerLength > REMAINING_CUE_SECONDS * 1000) {
                    mHasPlayedRemaining = true;
                    mPresenter.playRemainingAudio(REMAINING_CUE_SECONDS);
                }
            }

            @Override
            public void onFinish() {
                // Cleared before finishExercise, so pause and clearAnimations find no running
                // timer to cancel.
                mExerciseTimer = null;
                mTimeLeft = 0;
                updateTime(0);
                finishExercise();
            }
        };
        mExerciseTimer.start();
    }

    private void updateTime(long millisUntilFinished) {
        int secondsLeft = (int) Math.ceil(millisUntilFinished / 1000.0);
        if (mTimeRemaining != null) {
            mTimeRemaining.setText(String.format(Locale.getDefault(), "%d:%02d", secondsLeft / 60, secondsLeft % 60));
        }
        if (mProgress != null) {
            // The bar counts milliseconds against the maximum set in setTimerLength, so it empties
            // as the time runs out.
            mProgress.setProgress((int) millisUntilFinished);
        }
    }

    private void cancelExerciseTimer() {
        if (mExerciseTimer != null) {
            mExerciseTimer.cancel();
            mExerciseTimer = null;
        }
    }

    @Override
    protected void pause() {
        super.pause();
        // Only a running exercise timer turns the colours to paused; a pause during the 3-2-1
        // leaves them as they are.
        if (mExerciseTimer != null) {
            cancelExerciseTimer();
            setTimerColors(true);
        }
    }

    private void setTimerColors(boolean isPaused) {
        // Without a context the colour and drawable resources cannot be resolved, so nothing is
        // changed.
        if (getContext() == null) {
            return;
        }
        if (mTimeRemaining != null) {
            mTimeRemaining.setTextColor(ContextCompat.getColor(getContext(),
                    isPaused ? R.color.exercise_text_paused : R.color.text_primary));
        }
        if (mProgress != null) {
            mProgress.setProgressDrawable(ContextCompat.getDrawable(getContext(),
                    isPaused ? R.drawable.timer_progress_paused : R.drawable.timer_progress_active));
        }
    }

    private void setTimeVisibility(int visibility) {
        if (mTimeRemaining != null) {
            mTimeRemaining.setVisibility(visibility);
        }
        if (mSecondsText != null) {
            mSecondsText.setVisibility(visibility);
        }
    }

    @Override
    protected void clearAnimations() {
        // Cancelling here also stops the timer's onFinish from calling finishExercise later.
        cancelExerciseTimer();
    }

    @Override
    protected void hideMidText() {
        // GONE, unlike the INVISIBLE used during the countdown, also frees the space of the time
        // fields.
        setTimeVisibility(View.GONE);
        if (mTimeFull != null) {
            mTimeFull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTransitionFinished() {
        super.onTransitionFinished();
        // Brings back only the full time; the remaining time and seconds label return when the
        // countdown ends.
        if (mTimeFull != null) {
            mTimeFull.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwitchAudioReady() {
        // Do nothing: the switch cue is played through the presenter at half time.
    }
}
