/*
 * Shows a rep-based exercise page that the user ends by tapping rather than waiting on a timer.
 * onCreateView inflates the tap layout and finds the buttons and reps text. When an
 * ExerciseComponent is available, it also injects the fragment's members, binds views and attaches
 * itself to the presenter. The overridden BaseExerciseFragment hooks adjust this layout. During
 * the countdown the done button is hidden and the reps text turns transparent. In setCountdownDone
 * the right button is revealed and the text is made black again. Timer and switch-audio callbacks
 * from the view contract are left empty because this page has no timer.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseComponent;

public class TapExerciseFragment extends BaseExerciseFragment implements ExerciseFragmentContract.View {

    TextView mDoneButton;
    TextView mFinishButton;
    TextView mNumRepsText;
    TextView mRepsText;

    /**
     * Position and set values go into the fragment's arguments bundle, which Android keeps when it
     * recreates the fragment.
     */
    public static TapExerciseFragment newInstance(int position, int setNum, int setTotal) {
        Bundle bundle = new Bundle();
        TapExerciseFragment fragment = new TapExerciseFragment();
        bundle.putInt("exercisePosition", position);
        bundle.putInt("exerciseSetNumber", setNum);
        bundle.putInt("exerciseSetTotal", setTotal);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.exercise_tap_fragment, container, false);

        mDoneButton = v.findViewById(R.id.exercise_tap_done_button);
        mFinishButton = v.findViewById(R.id.exercise_tap_finish_button);
        mNumRepsText = v.findViewById(R.id.exercise_tap_number_reps);
        mRepsText = v.findViewById(R.id.exercise_tap_reps);

        // Inject dependencies when the component is available
        final ExerciseComponent component = getComponent();
        // Only inside this branch are mPresenter and the view bindings set, and the presenter
        // calls later in this class rely on it having run.
        if (component != null) {
            component.inject(this);
            setUnbinder(ButterKnife.bind(this, v));
            mPresenter.attachView(this);
        }

        // This listener is set after ButterKnife.bind, and a view keeps one click listener, so it
        // replaces the one bound to tapDone; both paths end in finishExercise.
        mDoneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishExercise();
            }
        });

        // The finish button is optional in some layouts
        if (mFinishButton != null) {
            mFinishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finishExercise();
                }
            });
        }

        return v;
    }

    @Override
    protected void initializeUi(View v) {
        super.initializeUi(v);
        // Asks the presenter for reps, which comes back through setRepsText.
        mPresenter.getReps();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hide pause button if on landscape and coming from skipping forward/backwards
        if (mFromSkip && getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mPauseButton.setVisibility(View.GONE);
        }
    }

    @Override
    protected void startCountdownTimer() {
        super.startCountdownTimer();
        // While counting down, the done button is removed and the reps text stays in the layout
        // but is made transparent.
        mDoneButton.setVisibility(View.GONE);
        if (mNumRepsText != null && mRepsText != null) {
            mNumRepsText.setTextColor(mTransparent);
            mRepsText.setTextColor(mTransparent);
        }
    }

    @OnClick(R.id.exercise_tap_done_button)
    void tapDone() {
        finishExercise();
    }

    @Optional
    @OnClick(R.id.exercise_tap_finish_button)
    void tapFinish() {
        finishExercise();
    }

    @Override
    protected void clearAnimations() {

    }

    @Override
    public void setTimerLength(int length) {
        // Do nothing
    }

    @Override
    protected void setCountdownDone() {
        mPauseButton.setVisibility(View.GONE);
        // On the last page, the dedicated finish button is used when the layout has one; otherwise
        // the done button is relabelled with finish_workout.
        if (isLastExercise()) {
            if (mFinishButton != null) {
                mFinishButton.setVisibility(View.VISIBLE);
            } else {
                mDoneButton.setVisibility(View.VISIBLE);
                mDoneButton.setText(R.string.finish_workout);
            }
        } else {
            mDoneButton.setVisibility(View.VISIBLE);
        }
        if (mNumRepsText != null && mRepsText != null) {
            mNumRepsText.setTextColor(mTextBlack);
            mRepsText.setTextColor(mTextBlack);
        }
        // The super call comes after the visibility and color changes.
        super.setCountdownDone();
    }

    @Override
    public void loadTimerText(int mins, int secs) {
        // Do nothing
    }

    @Override
    public void setRepsText(int reps) {
        if (mNumRepsText != null) {
            if (mPresenter.getIsRepeating(mExercisePosition)) {
                // A repeating exercise shows doubled reps, so 10 reps displays as 20.
                reps *= 2;
            }
            mNumRepsText.setText(String.valueOf(reps));
        }
    }

    @Override
    protected void hideMidText() {
        if (mNumRepsText != null) {
            mNumRepsText.setVisibility(View.GONE);
        }
        if (mRepsText != null) {
            mRepsText.setVisibility(View.GONE);
        }
        if (mDoneButton != null) {
            mDoneButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTransitionFinished() {
        // After the base transition handling, the reps views hidden by hideMidText become visible
        // again.
        super.onTransitionFinished();
        if (mNumRepsText != null) {
            mNumRepsText.setVisibility(View.VISIBLE);
        }
        if (mRepsText != null) {
            mRepsText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSwitchAudioReady() {
        // Do nothing
    }
}
