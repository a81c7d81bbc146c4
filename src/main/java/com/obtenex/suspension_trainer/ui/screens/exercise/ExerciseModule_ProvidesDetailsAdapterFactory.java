/*
 * Each get() goes through the static providesDetailsAdapter, which calls the module method and
 * passes the result through checkNotNullFromProvides, so a null adapter fails at injection time
 * rather than later in the view.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Dagger factory for the exercise-context DetailsAdapter. A new adapter is made on every get().
 */
public final class ExerciseModule_ProvidesDetailsAdapterFactory implements Factory<DetailsAdapter> {
  private final ExerciseModule module;

  public ExerciseModule_ProvidesDetailsAdapterFactory(ExerciseModule module) {
    this.module = module;
  }

  @Override
  public DetailsAdapter get() {
    return providesDetailsAdapter(module);
  }

  public static ExerciseModule_ProvidesDetailsAdapterFactory create(ExerciseModule module) {
    return new ExerciseModule_ProvidesDetailsAdapterFactory(module);
  }

  /**
   * Being static, this can be called with a module alone, without building a factory.
   */
  public static DetailsAdapter providesDetailsAdapter(ExerciseModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesDetailsAdapter());
  }
}
