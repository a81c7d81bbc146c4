package com.obtenex.suspension_trainer.ui.screens.exercise;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.base.ObtenexActivity;
import com.obtenex.suspension_trainer.data.model.ExerciseGroupExercise;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseNavigationController;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsActivity;

import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

/**
 * Hosts the exercise flow: one page per set, shown through ExerciseNavigationController, with the
 * quit overlay and the rest screen between pages. Each finished exercise is recorded by its page;
 * RESULT_OK is returned when the workout is finished or left for home, which also closes the
 * workout overview.
 */
public class ExerciseActivity extends ObtenexActivity implements ExerciseContract.View, ExerciseUpdateListener {

  /**
   * This holds an index into the group-exercise list, not a page index.
   */
  private static final String START_EXERCISE = "startExercise";
  /**
   * This request code marks the rest screen. onActivityResult acts on it whatever the result code
   * is.
   */
  private static final int REST_INTENT_CODE = 23544;

  @Inject
  ExerciseContract.Presenter mPresenter;

  Toolbar mToolbar;
  TextView mTitle;
  TextView mQuitButton;
  ImageView mSettingsButton;
  ProgressBar mLoading;
  View mQuitOverlay;
  TextView mQuitHome;
  TextView mQuitReturn;

  private ExerciseComponent mComponent;
  private ExerciseNavigationController mController;

  /**
   * startExercise is a group-exercise index, as chosen in the workout overview.
   */
  public static Intent getNewIntent(Context context, int startExercise) {
    Intent intent = new Intent(context, ExerciseActivity.class);
    intent.putExtra(START_EXERCISE, startExercise);
    return intent;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The component must exist before any page's onCreateView, which injects through it.
    mComponent = DaggerExerciseComponent.builder()
        .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
        .exerciseModule(new ExerciseModule(this))
        .build();
    // Injection must come before attachView, because mPresenter is null until then.
    mComponent.inject(this);
    mPresenter.attachView(this);

    // Orientation is applied before the layout, so the pages inflate the matching variant.
    setRequestedOrientation(mPresenter.getSettingsLandscape()
        ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    setContentView(R.layout.activity_exercise);

    mToolbar = findViewById(R.id.exercise_tool_bar);
    mTitle = findViewById(R.id.toolbar_title);
    mQuitButton = findViewById(R.id.toolbar_quit);
    mSettingsButton = findViewById(R.id.toolbar_settings);
    mLoading = findViewById(R.id.exercise_loading);
    mQuitOverlay = findViewById(R.id.quit_overlay);
    mQuitHome = findViewById(R.id.quit_home);
    mQuitReturn = findViewById(R.id.quit_return);

    // The pages live only in the controller's memory, so restored copies are not wanted: the flow
    // is built again from the start index.
    super.onCreate(null);
  }

  public ExerciseComponent getExerciseComponent() {
    return mComponent;
  }

  @Override
  protected void initializeUi() {
    setSupportActionBar(mToolbar);
    // The action bar title is blanked; the page count is shown in mTitle instead.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setTitle("");
    }
    trackEvent("ExerciseActivity");

    mQuitButton.setOnClickListener(v -> toggleQuitOverlay());
    mSettingsButton.setOnClickListener(v -> onSettingsClicked());
    mQuitHome.setOnClickListener(v -> onFinishWorkout());
    mQuitReturn.setOnClickListener(v -> toggleQuitOverlay());

    // The spinner stays visible until onExercisesLoaded or onMissingExercises hides it.
    mLoading.setVisibility(View.VISIBLE);
    mPresenter.getExercises();
  }

  @Override
  public void onExercisesLoaded(List<ExerciseGroupExercise> groupExercises) {
    mLoading.setVisibility(View.GONE);
    // A missing extra starts at the first exercise.
    int startExercise = getIntent().getIntExtra(START_EXERCISE, 0);
    // The controller counts pages, one per set, so the chosen exercise's first page comes after
    // every set of the exercises before it.
    int startPage = 0;
    // An exercise with 0 sets still counts as one page. For sets 3, 0, 2 and startExercise 2,
    // startPage is 3 + 1 = 4. An index past the list stops at the total page count.
    for (int i = 0; i < startExercise && i < groupExercises.size(); i++) {
      startPage += Math.max(1, groupExercises.get(i).getNumSets());
    }
    // The controller exists only after loading, which is why onActivityResult checks it for null.
    mController = new ExerciseNavigationController(getSupportFragmentManager(), groupExercises, this, startPage);
    mController.startFlow();
  }

  @Override
  public void onMissingExercises() {
    mLoading.setVisibility(View.GONE);
    Toast.makeText(this, R.string.error_network, Toast.LENGTH_LONG).show();
    // Finishing without setResult leaves RESULT_CANCELED, so the workout overview stays open.
    finish();
  }

  @Override
  public void showRest(int exercisePosition, int nextExercisePosition) {
    startActivityForResult(RestActivity.getNewIntent(this, exercisePosition, nextExercisePosition), REST_INTENT_CODE);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The page after a rest was flagged for its transition; it starts once the rest is over.
    if (requestCode == REST_INTENT_CODE && mController != null) {
      mController.showTransition();
    }
  }

  @Override
  public void onFinishWorkout() {
    // Audio is stopped before finishing so no clip keeps playing over the next screen.
    mPresenter.stopAudio();
    setResult(Activity.RESULT_OK);
    finish();
  }

  @Override
  public void updateTitle(int current, int total) {
    // Current 3 and total 12 show "3 / 12". The default locale decides the digits.
    mTitle.setText(String.format(Locale.getDefault(), "%d / %d", current, total));
  }

  /**
   * Settings open over the flow; the current page pauses in its onPause.
   */
  public void onSettingsClicked() {
    startActivity(new Intent(this, SettingsActivity.class));
  }

  @Override
  public void onBackPressed() {
    // Back never leaves directly. It only opens or closes the quit overlay, and only the home
    // choice ends the workout.
    toggleQuitOverlay();
  }

  private void toggleQuitOverlay() {
    mQuitOverlay.setVisibility(mQuitOverlay.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
  }

  @Override
  protected void onDestroy() {
    // Audio is stopped here too, for exits that bypass onFinishWorkout, such as the system
    // destroying the activity.
    mPresenter.stopAudio();
    mPresenter.detachView();
    super.onDestroy();
  }
}
