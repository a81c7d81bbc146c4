/*
 * Supplies the exercise flow's objects from the one activity given at construction: the activity
 * itself, a details adapter and a layout manager built on it, and the four presenters bound to
 * their contract types. The presenter methods add nothing but the binding, because each returns
 * the instance it receives.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentPresenter;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapePresenter;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestPresenter;
import com.obtenex.suspension_trainer.utils.DetailsContext;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

/**
 * Bindings of the exercise flow. The activity passed in is ExerciseActivity, RestActivity or
 * InfoLandscapeActivity.
 */
@Module
public class ExerciseModule {

  private AppCompatActivity mActivity;

  public ExerciseModule(AppCompatActivity activity) {
    mActivity = activity;
  }

  @Provides AppCompatActivity providesActivity() {
    return mActivity;
  }

  @Provides DetailsAdapter providesDetailsAdapter() {
    // Builds a new adapter on each call, starting with an empty list rather than null, so it shows
    // no rows until it is given exercises.
    return new DetailsAdapter(mActivity.getResources(), new ArrayList<>(), DetailsContext.EXERCISE);
  }

  @Provides LinearLayoutManager provideLinearLayoutManager(AppCompatActivity activity) {
    // Takes the activity as a parameter instead of reading the field, so the graph's own activity
    // binding decides which context is used.
    return new LinearLayoutManager(activity);
  }

  @Provides ExerciseContract.Presenter providesExercisePresenter(ExercisePresenter presenter) {
    return presenter;
  }

  @Provides ExerciseFragmentContract.Presenter providesExerciseFragmentPresenter(
      ExerciseFragmentPresenter presenter) {
    return presenter;
  }

  @Provides RestContract.Presenter providesRestPresenter(RestPresenter presenter) {
    return presenter;
  }

  @Provides InfoLandscapeContract.Presenter providesInfoLandscapePresenter(
      InfoLandscapePresenter presenter) {
    return presenter;
  }
}
