/*
 * Adapts the module's workout presenter binding to a Factory. get() draws a WorkoutPresenter from
 * its provider and routes it through the module so it comes back typed as
 * WorkoutContract.Presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.workout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class WorkoutModule_ProvidesWorkoutPresenterFactory implements Factory<WorkoutContract.Presenter> {
  private final WorkoutModule module;

  private final Provider<WorkoutPresenter> presenterProvider;

  public WorkoutModule_ProvidesWorkoutPresenterFactory(WorkoutModule module,
      Provider<WorkoutPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public WorkoutContract.Presenter get() {
    // The component wraps this factory in DoubleCheck, so get() runs once per component and later
    // requests reuse that result.
    return providesWorkoutPresenter(module, presenterProvider.get());
  }

  public static WorkoutModule_ProvidesWorkoutPresenterFactory create(WorkoutModule module,
      Provider<WorkoutPresenter> presenterProvider) {
    return new WorkoutModule_ProvidesWorkoutPresenterFactory(module, presenterProvider);
  }

  public static WorkoutContract.Presenter providesWorkoutPresenter(WorkoutModule instance,
      WorkoutPresenter presenter) {
    // The module returns the presenter unchanged, and the check throws if that value is null.
    return Preconditions.checkNotNullFromProvides(instance.providesWorkoutPresenter(presenter));
  }
}
