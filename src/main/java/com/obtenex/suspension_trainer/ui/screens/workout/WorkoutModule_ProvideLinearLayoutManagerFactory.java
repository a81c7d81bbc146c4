/*
 * Turns the module's layout manager method into a Factory, and also offers a static form that
 * takes the activity directly. get() reads the activity from its provider and passes it through
 * that static method.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkoutModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final WorkoutModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public WorkoutModule_ProvideLinearLayoutManagerFactory(WorkoutModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    // Reads the activity from the provider on each call, so every get() builds a new
    // LinearLayoutManager.
    return provideLinearLayoutManager(module, activityProvider.get());
  }

  public static WorkoutModule_ProvideLinearLayoutManagerFactory create(WorkoutModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new WorkoutModule_ProvideLinearLayoutManagerFactory(module, activityProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(WorkoutModule instance,
      AppCompatActivity activity) {
    // checkNotNullFromProvides throws if the module method returns null, so callers never receive
    // a null manager.
    return Preconditions.checkNotNullFromProvides(instance.provideLinearLayoutManager(activity));
  }
}
