/*
 * Plays an audio workout and shows each step's visual over the track at the right time, driven by
 * playback positions that an injected presenter reports. onCreateView builds the Dagger component,
 * finds the views, injects the presenter, reads the AudioWorkout argument, seeds step 0's end time
 * and attaches itself to the presenter. initializeUi then locks input, sets the background and
 * toolbar, and starts the player. The presenter calls back through the contract methods to set the
 * seek range, move the seekbar and time labels, swap the play icon, unlock input once audio is
 * prepared, and finish on completion. updateImage keeps mCurrentStep and mCurrentTimeBound in step
 * with the position and fades the step overlay and a blurred background in and out.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.player;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.AudioStep;
import com.obtenex.suspension_trainer.data.model.AudioWorkout;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsComponent;
import com.obtenex.suspension_trainer.ui.screens.beats.BeatsModule;
import com.obtenex.suspension_trainer.ui.screens.beats.DaggerBeatsComponent;
import com.obtenex.suspension_trainer.utils.ImageUtils;

import javax.inject.Inject;

import jp.wasabeef.blurry.Blurry;

/**
 * The presenter handles playback. This class forwards button and seekbar input to it and renders
 * what it reports back.
 */
public class BeatsWorkoutPlayerFragment extends ObtenexFragment implements
        BeatsWorkoutPlayerContract.View {

    ImageView mBack;
    ImageView mPlay;
    ImageView mForward;
    SeekBar mSeekBar;
    SimpleDraweeView mBackground;
    SimpleDraweeView mStepImage;
    TextView mStepText;
    TextView mTimeLeft;
    TextView mTimeElapsed;
    TextView mTitle;
    Toolbar mToolbar;
    ImageView mBlur;

    /**
     * Set by component.inject in onCreateView. It must be set before attachView and before any
     * click listener runs.
     */
    @Inject
    public BeatsWorkoutPlayerPresenter mPresenter;

    /**
     * Read from the fragment arguments. Its step list must hold at least one step, because step 0
     * is read without a check during view creation.
     */
    private AudioWorkout mSteps;
    /**
     * Index of the step whose time window controls the overlay. It stays within 0..size-1 because
     * it only advances when a next step exists.
     */
    private int mCurrentStep;
    /**
     * End of the current step in seconds, built as minutes*60 + seconds. For example, an end of
     * 1:30 gives 90, and any position above 90 moves on to the next step.
     */
    private int mCurrentTimeBound;
    /**
     * Becomes true once the current step's overlay has started, so repeated position updates
     * within the same step don't reload the image or restart the fade. It is reset whenever
     * mCurrentStep changes.
     */
    private boolean mImageSet = false;
    /**
     * Input lock that is true from initializeUi until audioPrepared. While it is true, the back,
     * play, forward and toolbar buttons do nothing.
     */
    private boolean mClicked;


    /**
     * Stores the workout and id under the activity's keys, and the fragment reads them back from
     * getArguments.
     */
    public static BeatsWorkoutPlayerFragment newInstance(AudioWorkout steps, String workoutId) {
        Bundle args = new Bundle();
        args.putSerializable(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_STEPS, steps);
        args.putString(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_ID, workoutId);
        BeatsWorkoutPlayerFragment fragment = new BeatsWorkoutPlayerFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_beats_workout_player, container, false);
        // Built on each view creation, with this fragment as the view. The hosting activity must
        // be an ObtenexActivity or the cast fails.
        BeatsComponent component = DaggerBeatsComponent.builder()
                .workoutAppComponent(WorkoutApplication.getInstance().getWorkoutAppComponent())
                .beatsModule(new BeatsModule(this, (ObtenexActivity) getActivity()))
                .build();

        mSeekBar = root.findViewById(R.id.fragment_beat_workout_player_seekbar);
        mBack = root.findViewById(R.id.fragment_beat_workout_player_back);
        mForward = root.findViewById(R.id.fragment_beat_workout_player_forward);
        mBackground = root.findViewById(R.id.fragment_beat_workout_player_background);
        mStepImage = root.findViewById(R.id.fragment_beat_workout_player_image_step);
        mStepText = root.findViewById(R.id.fragment_beat_workout_player_text_step);
        mTimeElapsed = root.findViewById(R.id.fragment_beat_workout_player_time_elapsed);
        mTimeLeft = root.findViewById(R.id.fragment_beat_workout_player_time_left);
        mPlay = root.findViewById(R.id.fragment_beat_workout_player_play);
        mToolbar = root.findViewById(R.id.fragment_beat_workout_player_toolbar);
        mTitle = root.findViewById(R.id.fragment_beat_workout_player_toolbar_title);
        mBlur = root.findViewById(R.id.fragment_beat_workout_player_blur);

        // Injection must come before attachView below, which uses the injected presenter.
        component.inject(this);

        mSteps = (AudioWorkout) getArguments().get(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_STEPS);
        mCurrentStep = 0;
        // Seeds the bound from step 0's end time. For example, an end of 0:45 gives 45, so
        // updateImage stays on step 0 until the position exceeds 45.
        mCurrentTimeBound = minutesToSeconds(mSteps.getAudioWorkoutSteps().get(mCurrentStep).getTimeEndMinutes()) + mSteps.getAudioWorkoutSteps().get(mCurrentStep).getTimeEndSeconds();
        setUnbinder(ButterKnife.bind(this, root));
        mPresenter.attachView(this);

        // All three transport buttons are ignored until the presenter reports that the audio is
        // prepared.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicked) {
                    return;
                }
                mPresenter.back30();
            }
        });

        mPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicked) {
                    return;
                }
                mPresenter.onPlayClicked();
            }
        });

        mForward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicked) {
                    return;
                }
                mPresenter.forward30();
            }
        });
        return root;
    }

    @Override
    protected void initializeUi(View view) {
        // Locks the buttons and seekbar until audioPrepared clears them, so no seek or transport
        // call reaches the presenter early.
        mClicked = true;
        mSeekBar.setEnabled(false);
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // The presenter picks the background from the workout id, not from the AudioWorkout.
        mBackground.setImageURI(mPresenter.getBackgroundImage(getArguments().getString(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_ID)));
        setToolbar();
        // Only the start and end of a drag are forwarded, and intermediate progress changes are
        // ignored. On release, the seekbar itself is handed to the presenter.
        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mPresenter.onTouchSeekbar();
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mPresenter.updateSeekbar(seekBar);
            }
        });
        // Starts the player with the workout's audio URL only after the locks, background, toolbar
        // and seekbar listener are in place.
        mPresenter.initPlayer(mSteps.getAudioUrl());
    }

    @Override
    public void setSeekbarMax(int max) {
        mSeekBar.setMax(max);
    }

    /**
     * Takes a position in the same seconds unit as the step bounds and works in three phases. It
     * first moves past a finished step, then steps back after a backward jump, and finally shows
     * the current step's overlay if the position lies inside its window. Any exception logs the
     * workout and audio ids and finishes the activity.
     */
    @Override
    public void updateImage(int position) {
        try {
            // For example, with a bound of 90 and a position of 95, the overlay is hidden and the
            // next step becomes current. Only one step advances per call, so a jump over several
            // steps is caught up over later calls. On the last step the index stays where it is.
            if (mCurrentTimeBound < position) {
                if (mStepImage.getVisibility() == View.VISIBLE) {
                    fadeOut(mStepImage);
                }
                if (mStepText.getVisibility() == View.VISIBLE) {
                    fadeOut(mStepText);
                }
                if (mBlur.getVisibility() == View.VISIBLE) {
                    blurBackgroundOut();
                }
                if (mCurrentStep < mSteps.getAudioWorkoutSteps().size() - 1) {
                    AudioStep step = mSteps.getAudioWorkoutSteps().get(mCurrentStep + 1);
                    int newTime = minutesToSeconds(step.getTimeEndMinutes()) + step.getTimeEndSeconds();
                    mCurrentStep++;
                    mCurrentTimeBound = newTime;
                    mImageSet = false;
                }
            }

            AudioStep step = mSteps.getAudioWorkoutSteps().get(mCurrentStep);
            int startTime = minutesToSeconds(step.getTimeStartMinutes()) + step.getTimeStartSeconds();

            // For example, if the current step starts at 120 and the position is 100, the overlay
            // is hidden and the loop below picks the last earlier step that starts at or before
            // 100.
            if (startTime > position) {
                if (mStepImage.getVisibility() == View.VISIBLE) {
                    fadeOut(mStepImage);
                }
                if (mStepText.getVisibility() == View.VISIBLE) {
                    fadeOut(mStepText);
                }
                if (mBlur.getVisibility() == View.VISIBLE) {
                    blurBackgroundOut();
                }

                // Seeked backwards: find the latest earlier step that has already started
                if (mCurrentStep > 0) {
                    for (int i = mCurrentStep - 1; i >= 0; i--) {
                        AudioStep previousStep = mSteps.getAudioWorkoutSteps().get(i);
                        if (minutesToSeconds(previousStep.getTimeStartMinutes()) + previousStep.getTimeStartSeconds() <= position) {
                            mCurrentStep = i;
                            mCurrentTimeBound = minutesToSeconds(previousStep.getTimeEndMinutes()) + previousStep.getTimeEndSeconds();
                            mImageSet = false;
                            break;
                        }
                    }
                }
            }
            // Requires the position to lie in [start, bound) with no overlay yet for this step.
            // After a backward jump, startTime still holds the start of the step that was current
            // on entry, so the earlier step's overlay appears on the following call.
            if (startTime <= position && !mImageSet && mCurrentTimeBound > position) {
                // Exercise and image steps both load the step's image URL through the GIF
                // controller, and text steps show the step text. Any other type shows nothing and
                // leaves mImageSet false, so it is checked again on every call.
                switch (mSteps.getAudioWorkoutSteps().get(mCurrentStep).getStepType()) {
                    case "exercise":
                        mStepImage.setHierarchy(ImageUtils.getScaledHierarchy(getContext().getResources()));
                        mStepImage.setController(ImageUtils.getGifController(mSteps.getAudioWorkoutSteps().get(mCurrentStep).getStepImageUrl()));
                        blurBackgroundIn();
                        fadeIn(mStepImage);
                        mImageSet = true;
                        break;
                    case "text":
                        mStepText.setText(mSteps.getAudioWorkoutSteps().get(mCurrentStep).getStepText());
                        blurBackgroundIn();
                        fadeIn(mStepText);
                        mImageSet = true;
                        break;
                    case "image":
                        mStepImage.setHierarchy(ImageUtils.getScaledHierarchy(getContext().getResources()));
                        mStepImage.setController(ImageUtils.getGifController(mSteps.getAudioWorkoutSteps().get(mCurrentStep).getStepImageUrl()));
                        blurBackgroundIn();
                        fadeIn(mStepImage);
                        mImageSet = true;
                        break;
                }
            }
        } catch (Exception e) {
            // Reads both ids back from the arguments for the log message, then closes the player
            // screen.
            Crashlytics.log("Change image exception. " +
                    "Workout: " + getArguments().getString(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_ID) +
                    " Audio ID: " + ((AudioWorkout) getArguments().getSerializable(BeatsWorkoutPlayerActivity.BEATS_WORKOUT_STEPS)).getId());
            getActivity().finish();
        }
    }

    private void setToolbar() {
        mTitle.setText(mSteps.getName());
        mToolbar.setNavigationIcon(R.drawable.ic_back);
        // Ignored until audio is prepared. After that it finishes the activity without setting a
        // result, unlike onAudioFinished, which sets RESULT_OK.
        mToolbar.setNavigationOnClickListener(view -> {
            if (mClicked) {
                return;
            }
            getActivity().finish();
        });
    }

    @Override
    public void updateTimes(String elapsed, String left) {
        mTimeElapsed.setText(elapsed);
        // The remaining time gets a leading minus, so a left value of 2:15 shows as -2:15.
        mTimeLeft.setText("-" + left);
    }

    @Override
    public void updateSeekbarProgress(int progress) {
        mSeekBar.setProgress(progress);
    }

    /**
     * Only the play button's icon changes here; the presenter drives the audio itself.
     */
    @Override
    public void pausePlayer() {
        mPlay.setImageResource(R.drawable.ic_pause);
    }

    @Override
    public void playPlayer() {
        mPlay.setImageResource(R.drawable.ic_play);
    }

    @Override
    public void onDestroy() {
        mPresenter.mediaStop();
        super.onDestroy();
    }

    /**
     * Because onStop runs before onDestroy, the media is always paused before it is stopped when
     * the fragment goes away.
     */
    @Override
    public void onStop() {
        mPresenter.mediaPause();
        super.onStop();
    }

    private void blurBackgroundIn() {
        // Captures the current background into mBlur as a blurred copy before fading it in. The
        // capture is repeated each time a step overlay appears.
        Blurry.with(getContext()).capture(mBackground).into(mBlur);
        fadeIn(mBlur);
    }

    private void blurBackgroundOut() {
        fadeOut(mBlur);
    }

    /**
     * Fades alpha to 0 over 500 ms and sets the view to GONE at the end. The VISIBLE checks in
     * updateImage rely on this to avoid fading a hidden view again.
     */
    private void fadeOut(View v) {
        v.animate()
                .alpha(0)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.setVisibility(View.GONE);
                        v.clearAnimation();
                    }
                });
    }

    /**
     * Makes the view VISIBLE as the animation starts, then raises alpha to 1 over 500 ms.
     */
    private void fadeIn(View v) {
        v.animate()
                .alpha(1)
                .setDuration(500)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        v.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        v.clearAnimation();
                    }
                });
    }

    /**
     * Disables seeking, returns RESULT_OK with an empty intent to the caller, and closes the
     * player.
     */
    @Override
    public void onAudioFinished() {
        if (mSeekBar != null) {
            mSeekBar.setEnabled(false);
        }

        Intent intent = new Intent();
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();

    }

    @Override
    public void audioPrepared() {
        // Releases the lock set in initializeUi, after which the buttons and seekbar respond.
        mClicked = false;
        mSeekBar.setEnabled(true);
    }

    /**
     * Used together with the separate seconds field. For example, 2 minutes and 15 seconds gives
     * 120 + 15 = 135.
     */
    private int minutesToSeconds(int minutes) {
        return minutes * 60;
    }
}
