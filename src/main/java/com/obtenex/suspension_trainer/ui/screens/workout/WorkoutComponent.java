/*
 * Dagger component for the workout overview, built on WorkoutAppComponent and WorkoutModule;
 * WorkoutScreenScope lets the activity and its preview fragment share scoped bindings from one
 * component instance.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.workout.preview_streaming.WorkoutPreviewStreamingFragment;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Component;

/**
 * Graph of the workout overview: the activity and its preview fragment.
 */
@CustomScopes.WorkoutScreenScope
@Component(dependencies = WorkoutAppComponent.class, modules = WorkoutModule.class)
public interface WorkoutComponent {
  void inject(WorkoutActivity activity);

  void inject(WorkoutPreviewStreamingFragment fragment);
}
