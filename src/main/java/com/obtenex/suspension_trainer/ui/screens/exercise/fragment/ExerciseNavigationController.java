/*
 * Lays out every set of a workout as its own page and moves through those pages by replacing the
 * fragment in the exercise_view container. The constructor makes one timer-type or tap-type
 * fragment per set of each group exercise and registers itself as that fragment's navigation
 * listener. Fragments then call showNext, showPrevious, finishWorkout and updateTitle back into
 * this object, while the host calls startFlow, onAudioComplete and the transition methods.
 * mPositionInTotal is the single index into mFragments that all of these paths read and move.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseUpdateListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;

import java.util.ArrayList;
import java.util.List;

public class ExerciseNavigationController implements ExerciseNavListener {

  /**
   * Counts pages, not exercises. For example, exercises with 3 sets and 1 set give pages 0 to 3,
   * and page 3 belongs to the second exercise.
   */
  private int mPositionInTotal = 0;

  private ArrayList<BaseExerciseFragment> mFragments = new ArrayList<>();
  private BaseExerciseFragment mCurrentFragment;
  private FragmentManager mFragmentManager;
  private ExerciseUpdateListener mListener;

  private boolean mHasExercises;
  private boolean mIsLoading;

  public ExerciseNavigationController(FragmentManager fragmentManager, List<ExerciseGroupExercise> groupExercises,
                                      ExerciseUpdateListener listener, int startPosition) {

    mListener = listener;
    mFragmentManager = fragmentManager;

    if (!groupExercises.isEmpty()) {
      mHasExercises = true;

      for (int i = 0; i < groupExercises.size(); i++) {
        ExerciseGroupExercise ge = groupExercises.get(i);
        int setTotal = ge.getNumSets();
        // A set count of 0 or less falls to the else branch and still yields one page, numbered 1
        // of 1.
        if (setTotal > 1) {
          for (int setNum = 0; setNum < setTotal; setNum++) {
              // Set numbers passed on are 1-based, so 3 sets produce pages 1/3, 2/3 and 3/3.
              addExerciseFragment(ge.getTransitionType(), i, setNum + 1, setTotal);
          }
        } else {
        addExerciseFragment(ge.getTransitionType(), i, 1, 1);
        }
      }
    } else {
      mHasExercises = false;
    }
    mIsLoading = false;
    // Must be a valid index into mFragments by the time startFlow or onAudioComplete uses it.
    mPositionInTotal = startPosition;
  }

  private void addExerciseFragment(ExerciseGroupExercise.TransitionType type, int exercisePos, int setNum, int setTotal) {
    BaseExerciseFragment fragment;
    if (type == ExerciseGroupExercise.TransitionType.TIMER) {
      fragment = TimedExerciseFragment.newInstance(exercisePos, setNum, setTotal);
    } else {
      fragment = TapExerciseFragment.newInstance(exercisePos, setNum, setTotal);
    }
    fragment.setExerciseNavListener(this);
    mFragments.add(fragment);
  }

  private void showExercise(int position) {
    showExercise(position, false);
  }

  private void showExercise(int position, boolean isFromSkip) {
    mCurrentFragment = mFragments.get(position);
    if (mCurrentFragment != null) {
      mCurrentFragment.setFromSkip(isFromSkip);
      // Only the final page in the whole list is flagged as last.
      mCurrentFragment.setIsLast(position >= mFragments.size() - 1);
    }

    FragmentTransaction transaction = mFragmentManager.beginTransaction();
    transaction.replace(R.id.exercise_view, mCurrentFragment);

    // Unlike commit, this does not throw if the activity has already saved its state, but the
    // change may be lost if that state is restored.
    transaction.commitAllowingStateLoss();

  }

  public void startFlow() {
    // With no pages, the host is told exercises are missing and no fragment is shown.
    if (mFragments.size() > 0) {
      showExercise(mPositionInTotal);
      mCurrentFragment.setShowTransition(TransitionScreenType.FIRST);
      mCurrentFragment.startTransition();
    } else {
      mListener.onMissingExercises();
    }
  }

  public void onAudioComplete() {
    mFragments.get(mPositionInTotal).onDirectiveAudioComplete();
  }

  public void setTransition() {
    mCurrentFragment.setShowTransition(mPositionInTotal == mFragments.size() - 1
            ? TransitionScreenType.LAST
            : TransitionScreenType.NEXT);
  }

  public void showTransition() {
    mCurrentFragment.startTransition();
  }

  @Override
  public void showPrevious() {
    // Callers must only ask for a previous page when one exists; from index 0 this becomes -1 and
    // get throws.
    mPositionInTotal--;
    showExercise(mPositionInTotal, true);
  }

  @Override
  public void showNext(boolean isResting, boolean isTransitioning) {
    // prevPos keeps the old index while the field advances. The rest screen is then given the
    // exercise positions, not page indexes, of the finished page and the upcoming page.
    int prevPos = mPositionInTotal++;
    boolean fromSkipped = false;
    if (isResting) {
      mListener.showRest(mFragments.get(prevPos).getPosition(), mFragments.get(mPositionInTotal).getPosition());
    } else if (!isTransitioning) {
      // Moving on with neither a rest nor a transition counts as a skip, which marks the shown
      // page as reached by skipping.
      fromSkipped = true;
    }
    showExercise(mPositionInTotal, fromSkipped);
    if (isTransitioning) {
      setTransition();
      // After a rest, the host starts the transition when the rest screen returns.
      if (!isResting) {
        showTransition();
      }
    }
  }

  @Override
  public void finishWorkout() {
    mListener.onFinishWorkout();
  }

  @Override
  public void updateTitle() {
    // Converts to 1-based for display, so page index 0 of 4 shows as 1 of 4.
    mListener.updateTitle(mPositionInTotal + 1, mFragments.size());
  }

  public boolean isLoading() {
    return mIsLoading;
  }

  public boolean hasExercises() {
    return mHasExercises;
  }
}
