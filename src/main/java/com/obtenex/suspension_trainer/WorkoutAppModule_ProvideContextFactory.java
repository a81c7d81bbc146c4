/*
 * Hands out the module's Application as the graph's Context and null-checks it on each get(). The
 * component wraps this factory, so the check runs once and the same object is shared.
 */
package com.obtenex.suspension_trainer;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies the application context through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideContextFactory implements Factory<Context> {
  private final WorkoutAppModule module;

  public WorkoutAppModule_ProvideContextFactory(WorkoutAppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return provideContext(module);
  }

  public static WorkoutAppModule_ProvideContextFactory create(WorkoutAppModule module) {
    return new WorkoutAppModule_ProvideContextFactory(module);
  }

  public static Context provideContext(WorkoutAppModule instance) {
    // If a null Application was passed to WorkoutAppModule, the first request for the context
    // throws a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideContext());
  }
}
