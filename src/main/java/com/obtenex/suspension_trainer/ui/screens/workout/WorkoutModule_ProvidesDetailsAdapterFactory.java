/*
 * Exposes the module's details adapter binding as a Factory, with a static form that needs only
 * the module.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import com.obtenex.suspension_trainer.ui.screens.details.DetailsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class WorkoutModule_ProvidesDetailsAdapterFactory implements Factory<DetailsAdapter> {
  private final WorkoutModule module;

  public WorkoutModule_ProvidesDetailsAdapterFactory(WorkoutModule module) {
    this.module = module;
  }

  @Override
  public DetailsAdapter get() {
    // No caching happens here, so each get() yields a new adapter with an empty list.
    return providesDetailsAdapter(module);
  }

  public static WorkoutModule_ProvidesDetailsAdapterFactory create(WorkoutModule module) {
    return new WorkoutModule_ProvidesDetailsAdapterFactory(module);
  }

  public static DetailsAdapter providesDetailsAdapter(WorkoutModule instance) {
    // Throws if the module returns a null adapter instead of passing it on.
    return Preconditions.checkNotNullFromProvides(instance.providesDetailsAdapter());
  }
}
