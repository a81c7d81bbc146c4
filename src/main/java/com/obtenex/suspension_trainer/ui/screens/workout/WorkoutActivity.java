/*
 * Runs the workout screen, which hosts a preview fragment and lets a settings fragment be laid
 * over it from the toolbar. On Start it opens the exercise screen, or opens the bottle screen
 * first when the presenter reports the trainer audio is not persisted. The presenter is injected
 * and attached in onCreate and detached in onDestroy. updateTitle and the sample audio callbacks
 * feed the view, the latter locking and unlocking Start. The index given to updateExerciseSelected
 * is handed to the exercise screen, and an OK from the exercise screen closes this one.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.obtenex.suspension_trainer.R;
import com.obtenex.suspension_trainer.WorkoutApplication;
import com.obtenex.suspension_trainer.ui.screens.bottle.BottleActivity;
import com.obtenex.suspension_trainer.ui.screens.exercise.ExerciseActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.DaggerSettingsComponent;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsComponent;
import com.obtenex.suspension_trainer.ui.screens.settings.SettingsModule;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.AbstractSettingsActivity;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragment;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingFragment;

import java.util.List;

import javax.inject.Inject;

public class WorkoutActivity extends AbstractSettingsActivity implements WorkoutContract.View, SettingsFragment.SampleAudioListener {

  /**
   * The two request codes only need to differ so onActivityResult can tell which screen answered.
   */
  private static final int BOTTLE_INTENT_CODE = 23550;
  private static final int EXERCISE_INTENT_CODE = 23543;

  private WorkoutComponent mComponent;
  private SettingsComponent mSettingsComponent;

  TextView mQuitButton;
  TextView mStartWorkout;
  ProgressBar mLoading;
  ImageView mToolbarSetting;
  Toolbar mToolBar;
  TextView mTitle;
  /**
   * Passed to ExerciseActivity as the starting exercise; it stays 0 until updateExerciseSelected
   * changes it.
   */
  private int mExerciseSelected = 0;

  @Inject WorkoutContract.Presenter mWorkoutPresenter;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_workout);

    mToolBar = findViewById(R.id.workout_tool_bar);
    mTitle = findViewById(R.id.toolbar_title);
    mLoading = findViewById(R.id.workout_loading);
    mQuitButton = findViewById(R.id.toolbar_quit);
    mStartWorkout = findViewById(R.id.start_workout);
    mToolbarSetting = findViewById(R.id.toolbar_settings);

    // A new component is built on every onCreate, so a recreated activity gets a new presenter,
    // since the presenter is cached per component.
    mComponent = DaggerWorkoutComponent
        .builder()
        .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
        .workoutModule(new WorkoutModule(this))
        .build();
    // Kept so getSettingsComponent can hand it to the settings screens; it shares the same app
    // component as the workout component.
    mSettingsComponent = DaggerSettingsComponent
        .builder()
        .workoutAppComponent(((WorkoutApplication) getApplicationContext()).getWorkoutAppComponent())
        .settingsModule(new SettingsModule(this))
        .build();

    getWorkoutComponent().inject(this);

    // Injection must come first or mWorkoutPresenter is still null here; attachView is matched by
    // detachView in onDestroy.
    mWorkoutPresenter.attachView(this);

    mStartWorkout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        startWorkout();
      }
    });

    mToolbarSetting.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        showSettings();
      }
    });
    // super.onCreate is called only after the views, the components, injection and attachView, so
    // all of them are ready for whatever the base class does during it.
    super.onCreate(savedInstanceState);
  }

  public static Intent getNewIntent(Context context) {
    return new Intent(context, WorkoutActivity.class);
  }

  public WorkoutComponent getWorkoutComponent() {
    return mComponent;
  }

  @Override
  protected void initializeUi() {
    // Asks the presenter for the current workout; updateTitle is the view method that shows its
    // exercise count.
    mWorkoutPresenter.getCurrentWorkout();
    mQuitButton.setVisibility(View.GONE);
    setSupportActionBar(mToolBar);
    // getSupportActionBar can return null, so the back arrow and the blank title are set only when
    // a bar exists.
    if (getSupportActionBar() != null) {
      getSupportActionBar().setDisplayHomeAsUpEnabled(true);
      mToolBar.setNavigationIcon(R.drawable.ic_back);
      getSupportActionBar().setTitle("");
    }
    trackEvent("WorkoutActivity");

    // Replaces any preview fragment restored with the activity.
    getSupportFragmentManager().beginTransaction().replace(R.id.workout_fragment_container,
        WorkoutPreviewStreamingFragment.newInstance()).commit();
  }

  @Override
  public void onDestroy() {
    mWorkoutPresenter.detachView();
    super.onDestroy();
  }

  void startWorkout() {

    trackEvent(R.string.event_exercise_start);

    List<Fragment> list = getSupportFragmentManager().getFragments();

    // Every preview fragment present stops its player before the next screen opens.
    for(Fragment fragment : list){
      if(fragment instanceof WorkoutPreviewStreamingFragment){
        ((WorkoutPreviewStreamingFragment) fragment).stopPlayer();
      }
    }
    
    mWorkoutPresenter.isSubscribed();
    
    // With trainer audio persisted, the exercise screen opens at mExerciseSelected. Otherwise the
    // bottle screen opens, and its OK result brings control back here.
    if(mWorkoutPresenter.isTrainerAudioPersisted()) {
      startActivityForResult(ExerciseActivity.getNewIntent(this, mExerciseSelected), EXERCISE_INTENT_CODE);
    } else {
      startActivityForResult(BottleActivity.getNewIntent(this, true, false, false), BOTTLE_INTENT_CODE);
    }
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        // The toolbar back arrow goes through onBackPressed, so it closes an open settings
        // fragment before leaving the screen.
        onBackPressed();
        return true;
    }
    return super.onOptionsItemSelected(item);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);

    // Only RESULT_OK from the exercise screen finishes this activity; a cancel, for example,
    // leaves the workout preview open.
    if(requestCode == EXERCISE_INTENT_CODE){
      if(resultCode == Activity.RESULT_OK)
        finish();
    } else if(requestCode == BOTTLE_INTENT_CODE && resultCode == Activity.RESULT_OK){
      // Retries startWorkout once the bottle screen has loaded the trainer audio.
      startWorkout();
    }
  }

  @Override
  public SettingsComponent getSettingsComponent() {
    return mSettingsComponent;
  }

  @Override
  public void updateTitle(int exercisesCount) {
    // The count is formatted into the workout_title string, so 8 exercises gives that text with 8
    // filled in, shown in capitals.
    mTitle.setText(getString(R.string.workout_title, exercisesCount));
    mTitle.setAllCaps(true);
  }

  @Override
  public void onSampleAudioReady() {
    // Hides the spinner and re-enables Start once the settings sample has loaded.
    mLoading.setVisibility(View.GONE);
    mStartWorkout.setClickable(true);
  }

  @Override
  public void onSampleAudioLoading() {
    // Start is made unclickable while a sample loads, so a workout cannot begin mid-load.
    mLoading.setVisibility(View.VISIBLE);
    mStartWorkout.setClickable(false);
  }

  /**
   * Refreshes the presenter's workout, then asks each preview fragment to reload its exercise
   * list.
   */
  public void updatePreview() {
    mWorkoutPresenter.getCurrentWorkout();
    List<Fragment> list = getSupportFragmentManager().getFragments();

    for (Fragment fragment : list){
      if(fragment instanceof WorkoutPreviewStreamingFragment){
        ((WorkoutPreviewStreamingFragment) fragment).updateExercises();
      }
    }
  }

  @Override
  public void onBackPressed() {
    // isSettingsShowing also removes the settings fragment, so the first back press closes
    // settings and only a later one leaves the activity.
    if(!isSettingsShowing()){
      super.onBackPressed();
    }
  }

  void showSettings(){
    // Because the check removes a shown settings fragment, the toolbar button toggles settings
    // open and closed.
    if(!isSettingsShowing()){
      SettingsFragment settings = SettingsFragment.newInstance(false, false);
      // A trainer picked there plays a sample; Start waits while it loads.
      settings.setSampleAudioListener(this);
      // Added rather than replaced, so the preview fragment stays underneath in the same
      // container.
      getSupportFragmentManager().beginTransaction().add(R.id.workout_fragment_container,
          settings).commit();
    }
  }

  // Removes the settings fragment if it is shown and reports whether it was
  private boolean isSettingsShowing(){
    Fragment fragment = null;
    for (Fragment next : getSupportFragmentManager().getFragments()) {
      if(next instanceof SettingsFragment) {
        fragment = next;
        break;
      }
    }

    if(fragment != null){
      getSupportFragmentManager().beginTransaction().remove(fragment).commit();
      return true;
    }
    return false;
  }

  /**
   * The index is stored without a range check and passed unchanged to the exercise screen.
   */
  public void updateExerciseSelected(int index) {
    mExerciseSelected = index;
  }
}
