/*
 * Makes a LinearLayoutManager from the module in one of two ways. get pulls the activity from a
 * provider on each call, while the static method is called by the exercise component with an
 * activity it already has. Each call makes a new manager. A null result from the module fails at
 * once instead of being injected.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExerciseModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final ExerciseModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public ExerciseModule_ProvideLinearLayoutManagerFactory(ExerciseModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideLinearLayoutManager(module, activityProvider.get());
  }

  public static ExerciseModule_ProvideLinearLayoutManagerFactory create(ExerciseModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new ExerciseModule_ProvideLinearLayoutManagerFactory(module, activityProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(ExerciseModule instance,
      AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideLinearLayoutManager(activity));
  }
}
