/*
 * Drives one exercise page of a workout. It reads the exercise position and set numbers from its
 * arguments and builds either a portrait exercise list or a landscape animation view. It then runs
 * an optional spoken transition, a countdown of just under four seconds, and the exercise's
 * directive audio. The fragment passes itself to the presenter for audio work and implements the
 * view and listener callbacks that continue each step, while ExerciseNavListener moves between
 * pages. The flags mIsTransitioning, mIsCountdownLoaded, mIsCountdownPaused and
 * mHasDirectivePlayed gate those steps. setIsLast must be called before initializeUi, which
 * decides arrow visibility, and mNavListener must be set before any portrait load or navigation.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindColor;
import butterknife.OnClick;
import butterknife.Optional;

import com.crashlytics.android.Crashlytics;
import com.facebook.drawee.view.SimpleDraweeView;
import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.base.ObtenexFragment;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;
import com.obtenex.suspension_trainer.ui.screens.details.DetailsCallback;
import com.obtenex.suspension_trainer.ui.screens.details.InfoDrawerAdapter;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseAudioListener;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseComponent;
import com.obtenex.suspension_trainer.ui.screens.exercise.TransitionScreenType;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeActivity;
import com.obtenex.suspension_trainer.ui.screens.video.VideoPlayerActivity;
import com.obtenex.suspension_trainer.ui.screens.video.YouTubeOverlayActivity;
import com.obtenex.suspension_trainer.utils.AnimationUtils;
import com.obtenex.suspension_trainer.utils.AudioListener;
import com.obtenex.suspension_trainer.utils.DetailsContext;
import com.obtenex.suspension_trainer.utils.ImageUtils;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

public abstract class BaseExerciseFragment extends ObtenexFragment
    implements ExerciseFragmentContract.View, DetailsCallback, FadeListener, ExerciseAudioListener, AudioListener {
  /**
   * Milliseconds the options overlay takes to cross-fade back to the normal overlay.
   */
  protected static final int FADE_DURATION = 1000;
  /**
   * Milliseconds the options overlay stays up after the latest tap before fading out; each tap
   * restarts this wait.
   */
  private static final long OPTIONS_OVERLAY_DURATION = 3000;
  RecyclerView mRecyclerView;
  ImageView mLeftArrow;
  ImageView mRightArrow;
  TextView mExerciseSetText;
  TextView mTransitionText;
  SimpleDraweeView mAnimation;
  RelativeLayout mOverlayNormal;
  RelativeLayout mOverlayOptions;
  TextView mName;
  TextView mDirective;
  TextView mCountdownTimerDisplay;
  ImageView mPauseButton;
  ImageView mPlayVideoButton;
  @BindColor(R.color.text_primary) protected int mTextBlack;
  @BindColor(android.R.color.transparent) protected int mTransparent;
  @Inject
  ExerciseFragmentContract.Presenter mPresenter;
  @Inject
  DetailsAdapter mAdapter;
  @Inject
  LinearLayoutManager mLayoutManager;
  protected int mExercisePosition;
  protected int mSetNumber;
  protected int mSetTotal;
  private CountDownTimer mCountdownTimer;
  /**
   * Set once the directive audio finishes, so setCountdownDone requests it only until then;
   * onDestroyView clears it.
   */
  private boolean mHasDirectivePlayed;
  /**
   * True once countdown audio is ready. It is cleared when the countdown ends or is cancelled, so
   * the next resume asks the presenter to load it again.
   */
  private boolean mIsCountdownLoaded;
  private boolean mIsFading;
  private Handler mFadeHandler = null;
  private FadeListener mFadeListener = this;
  /**
   * Kept in one field so that removeCallbacks in showOptions can find and cancel the pending
   * fade-out.
   */
  private Runnable mFadeRunnable = this::overlayCrossfadeOut;
  /**
   * Starts true so the first resume() actually runs and requests countdown audio.
   */
  private boolean mIsCountdownPaused = true;
  protected boolean mFromSkip = false;
  private ExerciseActivity mActivity;
  protected boolean mIsLast;
  private TransitionScreenType mTransitionType;
  protected boolean mIsTransitioning;
  /**
   * Records a startTransition call made before injection filled mPresenter; initializeUi replays
   * it once the views exist.
   */
  private boolean mDelayTransition = false;

  protected ExerciseNavListener mNavListener;


  @Override
  public void onAttach(Context context) {
    super.onAttach(context);

    // Only an ExerciseActivity host yields a component; any other host leaves mActivity null, and
    // getComponent then returns null.
    if (context instanceof ExerciseActivity) {
      mActivity = (ExerciseActivity) context;
    }
  }

  public ExerciseComponent getComponent() {
    if (mActivity != null) {
      return mActivity.getExerciseComponent();
    } else {
      return null;
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Arguments must be set; a missing key reads as 0, which means the first position and a hidden
    // set label.
    mExercisePosition = getArguments().getInt("exercisePosition");
    mSetNumber = getArguments().getInt("exerciseSetNumber");
    mSetTotal = getArguments().getInt("exerciseSetTotal");
  }

  @Override
  public void onDestroyView() {
    // Cancelled before the view goes away so ticks stop. The flags below reset so that a rebuilt
    // view reloads countdown audio and plays the directive again.
    if (mCountdownTimer != null) {
      mCountdownTimer.cancel();
    }

    clearAnimations();
    mHasDirectivePlayed = false;
    mIsCountdownLoaded = false;
    mPresenter.resetDirectiveAudio(mExercisePosition);
    mPresenter.clearTransitionAudio();
    super.onDestroyView();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Leaving the foreground stops the countdown and its audio.
    pause();
  }

  protected abstract void clearAnimations();

  @Override
  protected void initializeUi(View rootView) {
    mRecyclerView = rootView.findViewById(R.id.exercise_list_single);
    mLeftArrow = rootView.findViewById(R.id.exercise_left_arrow);
    mRightArrow = rootView.findViewById(R.id.exercise_right_arrow);
    mExerciseSetText = rootView.findViewById(R.id.exercise_set);
    mTransitionText = rootView.findViewById(R.id.exercise_transition_text);
    mAnimation = rootView.findViewById(R.id.preview_animation);
    mOverlayNormal = rootView.findViewById(R.id.exercise_overlay_normal);
    mOverlayOptions = rootView.findViewById(R.id.exercise_overlay_options);
    mName = rootView.findViewById(R.id.exercise_name);
    mDirective = rootView.findViewById(R.id.exercise_directive);
    mCountdownTimerDisplay = rootView.findViewById(R.id.exercise_countdown_timer);
    mPauseButton = rootView.findViewById(R.id.exercise_pause_button);

    // Tells the presenter which exercise this page shows before the detail requests below.
    mPresenter.setCurrentExercise(mExercisePosition);

    // The first exercise has no previous one and the last has no next one.
    if (mExercisePosition == 0) {
      mLeftArrow.setVisibility(View.GONE);
    }
    // Relies on setIsLast having been called before the view was built.
    if (isLastExercise()) {
      mRightArrow.setVisibility(View.GONE);
    }

    mLeftArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToPrevious();
      }
    });

    mRightArrow.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        goToNext();
      }
    });

    mPauseButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        pauseTimer();
      }
    });

    // The landscape setting both locks the activity orientation and chooses which detail request
    // the presenter gets.
    if (mPresenter.getSettingsLandscape()) {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      mPresenter.getExerciseDetailsForLandscape(getResources());
    } else {
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      mPresenter.getExerciseDetailsForPortrait();
    }

    // The label appears only for a real multi-set exercise: set 2 with a total of 3 shows it,
    // while set 0 (argument missing) or a total of 1 hides it.
    if (mSetNumber > 0 && mSetTotal > 1) {
      mExerciseSetText.setText(String.format(Locale.getDefault(),
          getString(R.string.exercise_num_set),
          mSetNumber,
          mSetTotal));
    } else {
      mExerciseSetText.setVisibility(View.GONE);
    }

    // Replays a startTransition that arrived while mPresenter was still null, then clears the
    // request so it runs once.
    if (mDelayTransition) {
      startTransition();
    }

    mDelayTransition = false;
  }

  /**
   * Does nothing unless setShowTransition was called. Otherwise it hides the mid text, shows the
   * transition text, and loads transition audio with this fragment as the listener for onAudioSet
   * and onAudioComplete.
   */
  public void startTransition() {
    if (mPresenter == null) {
      mDelayTransition = true;
    } else {
      if (mIsTransitioning) {
        hideMidText();
        if (mTransitionText != null) {
          mTransitionText.setVisibility(View.VISIBLE);
        }
        mPresenter.loadTransitionAudio(mTransitionType, getPosition(), this);
      }
    }
  }

  protected abstract void hideMidText();

  @Override
  public void loadPortraitElements(List<ExerciseGroupExercise> exercises) {
    // The adapter always receives the list, but it is attached only when the list view exists.
    mAdapter.setExercises(exercises);
    if (mRecyclerView != null) {
      mRecyclerView.setLayoutManager(mLayoutManager);
      mAdapter.setCallback(this);
      mRecyclerView.setAdapter(mAdapter);
      mNavListener.updateTitle();
    }

    if (mTransitionText != null) {
      // The transition text names the first exercise in the list, so the list must not be empty
      // here.
      mTransitionText.setText(exercises.get(0).getExercise().getName());
    }
  }

  @Override
  public void loadLandscapeElements(String name, String gifUrl, String directive) {
    // Skipped unless all three landscape views were found in the inflated layout.
    if (mAnimation != null && mName != null && mDirective != null) {
      mAnimation.setHierarchy(ImageUtils.getScaledHierarchy(getResources()));
      mAnimation.setController(ImageUtils.getGifController(gifUrl));
      mName.setText(name);
      mDirective.setText(directive);
    }
  }

  public void setExerciseNavListener(ExerciseNavListener exerciseNavListener) {
    mNavListener = exerciseNavListener;
  }

  private void updateCountdownTime(long millisUntilFinished) {
    // Integer division: 3999 ms gives 3, and 499 ms gives 0, which shows the begin text instead of
    // a number.
    int seconds = (int) (millisUntilFinished / 1000);
    if (mCountdownTimerDisplay != null) {
      if (seconds == 0) {
        mCountdownTimerDisplay.setText(R.string.begin);
      } else {
        mCountdownTimerDisplay.setText(String.format(Locale.getDefault(), "%d", seconds));
      }
    }

    mCountdownTimerDisplay.setVisibility(View.VISIBLE);
    // Ticks come every 500 ms, so each second has two. Only the tick in the upper half of a second
    // plays audio: 3999 ms (remainder 999) plays, while 3499 ms (remainder 499) does not. This
    // gives one sound per number.
    if (millisUntilFinished % 1000 > 500) {
      mPresenter.playCountdownAudio(seconds);
    }
  }

  protected void startCountdownTimer() {
    // Arrows are hidden and unclickable during the countdown; if either is missing, a non-fatal
    // report names which one.
    if (mLeftArrow != null && mRightArrow != null) {
      mLeftArrow.setVisibility(View.GONE);
      mLeftArrow.setClickable(false);
      mRightArrow.setVisibility(View.GONE);
      mRightArrow.setClickable(false);
    } else {
      String error = "";

      if (mLeftArrow == null) {
        error += "Left arrow missing ";
      }

      if (mRightArrow == null) {
        error += "Right arrow missing";
      }

      Crashlytics.logException(new Throwable(error));
    }

    if (mPauseButton != null) {
      mPauseButton.setVisibility(View.VISIBLE);
    }

    // Built once and reused; start() always runs the full 3999 ms again, so a countdown paused
    // midway restarts from the top.
    if (mCountdownTimer == null) {
      mCountdownTimer = new CountDownTimer(3999, 500) {
        @Override
        public void onTick(long millisUntilFinished) {
          if (mCountdownTimerDisplay.getVisibility() == View.INVISIBLE) {
            mCountdownTimerDisplay.setVisibility(View.VISIBLE);
          }

          updateCountdownTime(millisUntilFinished);
        }

        @Override
        public void onFinish() {
          setCountdownDone();
        }
      };
    }

    mCountdownTimer.start();
  }

  protected void setCountdownDone() {
    mCountdownTimerDisplay.setVisibility(View.INVISIBLE);

    // In landscape the pause button is hidden once the countdown ends; in portrait it stays
    // visible.
    if (mPresenter.getSettingsLandscape()) {
      mPauseButton.setVisibility(View.GONE);
    }

    // Arrows return under the same first/last rules used in initializeUi.
    if (mExercisePosition != 0) {
      mLeftArrow.setVisibility(View.VISIBLE);
      mLeftArrow.setClickable(true);
    }
    if (!isLastExercise()) {
      mRightArrow.setVisibility(View.VISIBLE);
      mRightArrow.setClickable(true);
    }
    // Cleared so a later resume loads countdown audio again.
    mIsCountdownLoaded = false;

    // Requested only while the directive has not finished on this view; onDirectiveAudioReady then
    // asks the presenter to play the exercise audio.
    if (!mHasDirectivePlayed) {
      mPresenter.prepareDirectiveAudio(mExercisePosition, this);
    }
  }

  /**
   * Besides cancelling, clears the loaded flag so resume reloads countdown audio, and stops any
   * playing audio.
   */
  private void clearCountdownTimer() {
    if (mCountdownTimer != null) {
      mCountdownTimer.cancel();
    }

    mIsCountdownLoaded = false;
    mPresenter.stopAudio();
  }

  protected void toggleIsPaused() {
    if (!mIsCountdownPaused) {
      pause();
    } else {
      resume();
    }
  }

  /**
   * No-op when already paused; otherwise stops the countdown and swaps in the play icon.
   */
  protected void pause() {
    if (!mIsCountdownPaused) {
      clearCountdownTimer();
      mPauseButton.setImageResource(R.drawable.play);
      mIsCountdownPaused = true;
    }
  }

  /**
   * Acts only while paused: it requests countdown audio unless it is already loaded, then shows
   * the pause icon. The countdown itself starts from onCountdownAudioReady through onReady.
   */
  protected void resume() {
    if (mIsCountdownPaused) {
      if (!mIsCountdownLoaded) {
        mPresenter.setCountdownAudio(this);
      }

      mPauseButton.setImageResource(R.drawable.pause_dark);
      mIsCountdownPaused = false;
    }
  }

  @Override
  public void onPlayVideo(String youtubeUrl, String vimeoUrl) {
    // The countdown stops before the video activity covers this one.
    pause();
    Intent intent;
    // The presenter's choice decides the player, and only the matching URL is used.
    if (mPresenter.playYouTube()) {
      intent = YouTubeOverlayActivity.getNewIntent(getContext(), youtubeUrl);
    } else {
      intent = VideoPlayerActivity.getNewIntent(getContext(), vimeoUrl);
    }

    startActivity(intent);
  }

  @Override
  public void onCollapse(View child, int exercisePosition) {
    AnimationUtils.collapse(child);
    // A label that is GONE stays GONE; only one made INVISIBLE by onExpand is restored.
    if (mExerciseSetText != null && mExerciseSetText.getVisibility() != View.GONE) {
      mExerciseSetText.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public void onExpand(View child, int exercisePosition, ViewPager chosenPager, CirclePageIndicator chosenIndicator) {
    // Opening the info drawer pauses the countdown and sizes the pager to the exercise-specific
    // height before expanding.
    pause();
    ViewGroup.LayoutParams layoutParams = chosenPager.getLayoutParams();
    layoutParams.height = (int) getResources().getDimension(R.dimen.info_pager_height_exercise);
    chosenPager.setLayoutParams(layoutParams);
    AnimationUtils.expand(child);

    // The info adapter is built once per pager and kept on later expands.
    if (chosenPager.getAdapter() == null) {
      chosenPager.setAdapter(new InfoDrawerAdapter(getActivity(), mPresenter.getExerciseInfos(mExercisePosition, DetailsContext.EXERCISE), DetailsContext.EXERCISE));
    }

    chosenIndicator.setViewPager(chosenPager);

    if (mRecyclerView != null) {
      // Keeps the expanded list drawn above its sibling views.
      mRecyclerView.bringToFront();
    }

    // INVISIBLE keeps the label's space in the layout while the drawer is open; a GONE label is
    // left alone.
    if (mExerciseSetText != null && mExerciseSetText.getVisibility() != View.GONE) {
      mExerciseSetText.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onNotSubscribed() {

  }

  @Override
  public void onUpdateAdapter(int exercisePosition, ViewPager chosenPager, CirclePageIndicator chosenIndicator) {

  }

  @Override
  public void toggleIsFading() {
    // FadeListener callback; mFadeListener is passed to crossfadeOut. While this flag is true,
    // showOptions ignores taps.
    mIsFading = !mIsFading;
  }

  @Override
  public void playVideo(String youtubeUrl, String vimeoUrl) {
    onPlayVideo(youtubeUrl, vimeoUrl);
  }

  protected void overlayCrossfadeOut() {
    // Clearing the handler lets the next tap on the animation show the options again.
    mFadeHandler = null;
    if (mOverlayNormal != null && mOverlayOptions != null) {
      AnimationUtils.crossfadeOut(mOverlayNormal, mOverlayOptions, FADE_DURATION, mFadeListener);
    }
  }

  protected void overlayCrossfadeIn() {
    AnimationUtils.crossfadeIn(mOverlayNormal, mOverlayOptions);
  }

  /**
   * Marks the directive as played, so later countdown ends on this view skip requesting it.
   */
  public void onDirectiveAudioComplete() {
    mHasDirectivePlayed = true;
  }

  @Override
  public void onCountdownAudioReady() {
    // With audio ready, onReady starts the countdown unless a transition is still running.
    mIsCountdownLoaded = true;
    onReady();
  }

  @Override
  public void onDirectiveAudioReady() {
    mPresenter.playExerciseAudio(mExercisePosition);
  }

  /**
   * After the transition audio ends, the countdown starts if its audio is loaded; otherwise the
   * audio is requested through resume.
   */
  public void onTransitionFinished() {
    if (mIsCountdownLoaded) {
      onReady();
    } else {
      resume();
    }
  }

  /**
   * Starts the countdown only with audio loaded and no transition running; otherwise falls back to
   * resume, which acts only while paused.
   */
  private void onReady() {
    if (mIsCountdownLoaded && !mIsTransitioning) {
      startCountdownTimer();
    } else {
      resume();
    }
  }

  /**
   * Reads the argument directly, so it works even before onCreate has copied it into
   * mExercisePosition.
   */
  public int getPosition() {
    return getArguments().getInt("exercisePosition");
  }

  /**
   * Marks this exercise complete, then ends the workout on the last page or moves on with the
   * presenter's rest flag and true. Manual arrow navigation passes false for both instead.
   */
  protected void finishExercise() {
    mPresenter.setExerciseComplete(mExercisePosition);
    if (isLastExercise()) {
      mNavListener.finishWorkout();
    } else {
      mNavListener.showNext(mPresenter.getHasRest(), true);
    }
  }

  public void setFromSkip(boolean fromSkip) {
    mFromSkip = fromSkip;
  }

  public void setIsLast(boolean isLast) {
    mIsLast = isLast;
  }

  protected boolean isLastExercise() {
    return mIsLast;
  }

  /**
   * Arms startTransition. The flag stays set until onAudioComplete clears it, and onReady will not
   * start the countdown in the meantime.
   */
  public void setShowTransition(TransitionScreenType transitionType) {
    mIsTransitioning = true;
    mTransitionType = transitionType;
  }

  @OnClick(R.id.exercise_left_arrow)
  void goToPrevious() {
    mNavListener.showPrevious();
  }

  @SuppressWarnings("unused")
  @OnClick(R.id.exercise_right_arrow)
  void goToNext() {
    mNavListener.showNext(false, false);
  }

  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.video_button)
  void playVideo() {
    mPresenter.getExerciseVideo();
  }

  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.preview_animation)
  void showOptions() {
    // A first tap shows the options and schedules the fade-out. A tap while the fade-out is
    // pending pushes it back to 3000 ms from that tap. Taps during a fade are ignored.
    if (mOverlayNormal != null && mOverlayOptions != null && mFadeHandler == null && !mIsFading) {
      overlayCrossfadeIn();
      mFadeHandler = new Handler();
      mFadeHandler.postDelayed(mFadeRunnable, OPTIONS_OVERLAY_DURATION);
    } else if (mFadeHandler != null && !mIsFading) {
      mFadeHandler.removeCallbacks(mFadeRunnable);
      mFadeHandler.postDelayed(mFadeRunnable, OPTIONS_OVERLAY_DURATION);
    }
  }


  @Optional
  @OnClick(R.id.exercise_quit)
  void quit() {
    getActivity().onBackPressed();
  }

  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.exercise_info)
  void showInfo() {
    startActivity(InfoLandscapeActivity.getNewIntent(getContext(), mExercisePosition));
  }

  /**
   * The host must be an ExerciseActivity, or the cast fails.
   */
  @SuppressWarnings("unused")
  @Optional
  @OnClick(R.id.exercise_settings)
  void showSettingsFromLandscape() {
    ((ExerciseActivity) getActivity()).onSettingsClicked();
  }

  @Optional
  @OnClick(R.id.exercise_pause_button)
  void pauseTimer() {
    toggleIsPaused();
  }

  /**
   * At the end of the transition audio: hide its text, release it, clear the transition flag, then
   * continue toward the countdown.
   */
  @Override
  public void onAudioComplete() {
    if (mTransitionText != null) {
      mTransitionText.setVisibility(View.GONE);
    }
    mPresenter.clearTransitionAudio();

    mIsTransitioning = false;

    onTransitionFinished();
  }

  /**
   * The transition audio is set up, so the presenter plays it.
   */
  @Override
  public void onAudioSet() {
    mPresenter.playTransitionAudio();
  }
}
