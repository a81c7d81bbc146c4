/*
 * Dagger factory that yields the AppCompatActivity held by an ExerciseModule. Both get() and the
 * static providesActivity call the module's providesActivity, and checkNotNullFromProvides throws
 * on a null result instead of injecting null.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ExerciseModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final ExerciseModule module;

  public ExerciseModule_ProvidesActivityFactory(ExerciseModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static ExerciseModule_ProvidesActivityFactory create(ExerciseModule module) {
    return new ExerciseModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(ExerciseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
