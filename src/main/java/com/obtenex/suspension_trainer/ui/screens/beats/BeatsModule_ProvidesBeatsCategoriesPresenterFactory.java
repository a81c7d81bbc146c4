/*
 * Exposes the concrete categories presenter as the contract interface through a Factory: get draws
 * a presenter from the supplied provider and passes it through the module's binding method.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesContract;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BeatsModule_ProvidesBeatsCategoriesPresenterFactory implements Factory<BeatsCategoriesContract.Presenter> {
  private final BeatsModule module;

  private final Provider<BeatsCategoriesPresenter> presenterProvider;

  public BeatsModule_ProvidesBeatsCategoriesPresenterFactory(BeatsModule module,
      Provider<BeatsCategoriesPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Asks the provider on every call, so whether callers share one presenter depends on that
   * provider or on a scoping wrapper around this factory, not on this class.
   */
  @Override
  public BeatsCategoriesContract.Presenter get() {
    return providesBeatsCategoriesPresenter(module, presenterProvider.get());
  }

  public static BeatsModule_ProvidesBeatsCategoriesPresenterFactory create(BeatsModule module,
      Provider<BeatsCategoriesPresenter> presenterProvider) {
    return new BeatsModule_ProvidesBeatsCategoriesPresenterFactory(module, presenterProvider);
  }

  /**
   * A null result from the module is rejected with NullPointerException.
   */
  public static BeatsCategoriesContract.Presenter providesBeatsCategoriesPresenter(
      BeatsModule instance, BeatsCategoriesPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesBeatsCategoriesPresenter(presenter));
  }
}
