/*
 * Supplies the exercise screen's presenter contract to Dagger. get() asks the injected provider
 * for an ExercisePresenter, passes it to ExerciseModule.providesExercisePresenter, and fails fast
 * through checkNotNullFromProvides if the module returns null.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExerciseModule_ProvidesExercisePresenterFactory
    implements Factory<ExerciseContract.Presenter> {
  private final ExerciseModule module;

  private final Provider<ExercisePresenter> presenterProvider;

  public ExerciseModule_ProvidesExercisePresenterFactory(
      ExerciseModule module, Provider<ExercisePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ExerciseContract.Presenter get() {
    // The provider is asked again on every call, so whether instances are shared depends on how
    // that provider is scoped.
    return providesExercisePresenter(module, presenterProvider.get());
  }

  public static ExerciseModule_ProvidesExercisePresenterFactory create(
      ExerciseModule module, Provider<ExercisePresenter> presenterProvider) {
    return new ExerciseModule_ProvidesExercisePresenterFactory(module, presenterProvider);
  }

  public static ExerciseContract.Presenter providesExercisePresenter(
      ExerciseModule instance, ExercisePresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesExercisePresenter(presenter));
  }
}
