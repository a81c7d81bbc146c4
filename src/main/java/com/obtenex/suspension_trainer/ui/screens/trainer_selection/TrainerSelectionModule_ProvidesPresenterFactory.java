/*
 * Turns the module's presenter method into a provider of the presenter interface, fed by a
 * provider of the concrete presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrainerSelectionModule_ProvidesPresenterFactory implements Factory<TrainerSelectionContract.Presenter> {
  private final TrainerSelectionModule module;

  private final Provider<TrainerSelectionPresenter> presenterProvider;

  public TrainerSelectionModule_ProvidesPresenterFactory(TrainerSelectionModule module,
      Provider<TrainerSelectionPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public TrainerSelectionContract.Presenter get() {
    // Every get pulls a presenter from presenterProvider, so reuse across calls only comes from a
    // caching wrapper such as DoubleCheck placed around this factory.
    return providesPresenter(module, presenterProvider.get());
  }

  public static TrainerSelectionModule_ProvidesPresenterFactory create(
      TrainerSelectionModule module, Provider<TrainerSelectionPresenter> presenterProvider) {
    return new TrainerSelectionModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static TrainerSelectionContract.Presenter providesPresenter(TrainerSelectionModule instance,
      TrainerSelectionPresenter presenter) {
    // The module returns its argument unchanged, so a null presenter throws NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
