/*
 * Supplies the landscape info screen's presenter contract to Dagger. get() takes an
 * InfoLandscapePresenter from the injected provider and passes it through
 * ExerciseModule.providesInfoLandscapePresenter, which must not return null. The static create()
 * and providesInfoLandscapePresenter let callers build the factory, or call the module method,
 * without a factory instance.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise;

import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapeContract;
import com.obtenex.suspension_trainer.ui.screens.exercise.info_landscape.InfoLandscapePresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ExerciseModule_ProvidesInfoLandscapePresenterFactory
    implements Factory<InfoLandscapeContract.Presenter> {
  private final ExerciseModule module;

  private final Provider<InfoLandscapePresenter> presenterProvider;

  public ExerciseModule_ProvidesInfoLandscapePresenterFactory(
      ExerciseModule module, Provider<InfoLandscapePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public InfoLandscapeContract.Presenter get() {
    return providesInfoLandscapePresenter(module, presenterProvider.get());
  }

  public static ExerciseModule_ProvidesInfoLandscapePresenterFactory create(
      ExerciseModule module, Provider<InfoLandscapePresenter> presenterProvider) {
    return new ExerciseModule_ProvidesInfoLandscapePresenterFactory(module, presenterProvider);
  }

  public static InfoLandscapeContract.Presenter providesInfoLandscapePresenter(
      ExerciseModule instance, InfoLandscapePresenter presenter) {
    // A null from the module method raises an error here instead of reaching the injection site.
    return Preconditions.checkNotNullFromProvides(instance.providesInfoLandscapePresenter(presenter));
  }
}
