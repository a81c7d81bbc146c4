/*
 * Exposes the activity stored in a WorkoutModule as a Factory, with a static form that the
 * component calls directly.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final WorkoutModule module;

  public WorkoutModule_ProvidesActivityFactory(WorkoutModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static WorkoutModule_ProvidesActivityFactory create(WorkoutModule module) {
    return new WorkoutModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(WorkoutModule instance) {
    // Returns the module's stored activity, the same object on every call, and throws if it is
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
