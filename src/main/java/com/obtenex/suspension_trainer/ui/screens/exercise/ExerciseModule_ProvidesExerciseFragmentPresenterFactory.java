/*
 * Supplies the presenter contract for exercise pages in two steps. get() first asks
 * presenterProvider for a concrete ExerciseFragmentPresenter, then hands it to the module's
 * providesExerciseFragmentPresenter, whose return value is null-checked.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.fragment.ExerciseFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that binds ExerciseFragmentContract.Presenter to a provided
 * ExerciseFragmentPresenter. Unscoped: every page gets its own presenter.
 */
public final class ExerciseModule_ProvidesExerciseFragmentPresenterFactory
    implements Factory<ExerciseFragmentContract.Presenter> {
  private final ExerciseModule module;

  /**
   * Read on every get(), so the module method always receives whatever instance this provider
   * yields at that moment.
   */
  private final Provider<ExerciseFragmentPresenter> presenterProvider;

  public ExerciseModule_ProvidesExerciseFragmentPresenterFactory(
      ExerciseModule module, Provider<ExerciseFragmentPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public ExerciseFragmentContract.Presenter get() {
    // The provider runs before the module method, so the concrete presenter and its own injected
    // dependencies exist before the binding method sees them.
    return providesExerciseFragmentPresenter(module, presenterProvider.get());
  }

  public static ExerciseModule_ProvidesExerciseFragmentPresenterFactory create(
      ExerciseModule module, Provider<ExerciseFragmentPresenter> presenterProvider) {
    return new ExerciseModule_ProvidesExerciseFragmentPresenterFactory(module, presenterProvider);
  }

  public static ExerciseFragmentContract.Presenter providesExerciseFragmentPresenter(
      ExerciseModule instance, ExerciseFragmentPresenter presenter) {
    // checkNotNullFromProvides throws if the module method returns null, because a provided
    // binding may not be null unless it is marked nullable.
    return Preconditions.checkNotNullFromProvides(
        instance.providesExerciseFragmentPresenter(presenter));
  }
}
