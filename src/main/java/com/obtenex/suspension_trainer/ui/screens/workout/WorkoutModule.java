/*
 * Supplies the workout screen's bindings from the activity it is built with: the activity itself,
 * a layout manager and a details adapter tied to it, and the two presenters exposed through their
 * contract interfaces.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingContract;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingPresenter;
import com.obtenex.suspension_trainer.utils.CustomScopes;
import com.obtenex.suspension_trainer.utils.DetailsContext;

import dagger.Module;
import dagger.Provides;

import java.util.ArrayList;

@Module
public class WorkoutModule {

  private AppCompatActivity mActivity;

  public WorkoutModule(AppCompatActivity activity) {
    mActivity = activity;
  }

  @Provides AppCompatActivity providesActivity(){
    return mActivity;
  }

  @Provides DetailsAdapter providesDetailsAdapter(){
    // Each call returns an adapter with an empty list, using the activity's resources and the
    // WORKOUT details context.
    return new DetailsAdapter(mActivity.getResources(), new ArrayList<>(), DetailsContext.WORKOUT);
  }

  /**
   * The activity argument is the one returned by providesActivity.
   */
  @Provides LinearLayoutManager provideLinearLayoutManager(AppCompatActivity activity) {
    return new LinearLayoutManager(activity);
  }

  /**
   * Returns the presenter unchanged, typed as the contract; the component wraps this binding in
   * DoubleCheck, so one instance is kept per component.
   */
  @CustomScopes.WorkoutScreenScope @Provides WorkoutContract.Presenter providesWorkoutPresenter(
      WorkoutPresenter presenter){
    return presenter;
  }

  @Provides WorkoutPreviewStreamingContract.Presenter providePreviewStreamingPresenter(WorkoutPreviewStreamingPresenter presenter) {
    return presenter;
  }
}
