/*
 * Supplies the rest screen's presenter contract to Dagger. get() fetches a RestPresenter from the
 * injected provider, hands it to ExerciseModule.providesRestPresenter, and rejects a null result
 * via checkNotNullFromProvides.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.rest.RestPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExerciseModule_ProvidesRestPresenterFactory implements Factory<RestContract.Presenter> {
  private final ExerciseModule module;

  private final Provider<RestPresenter> presenterProvider;

  public ExerciseModule_ProvidesRestPresenterFactory(
      ExerciseModule module, Provider<RestPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public RestContract.Presenter get() {
    // Calls the provider each time, so whether the presenter is new or shared depends on that
    // provider's scoping; the module decides which contract object is returned.
    return providesRestPresenter(module, presenterProvider.get());
  }

  public static ExerciseModule_ProvidesRestPresenterFactory create(
      ExerciseModule module, Provider<RestPresenter> presenterProvider) {
    return new ExerciseModule_ProvidesRestPresenterFactory(module, presenterProvider);
  }

  public static RestContract.Presenter providesRestPresenter(
      ExerciseModule instance, RestPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesRestPresenter(presenter));
  }
}
