/*
 * Factory that turns a BottlePresenter into the BottleContract.Presenter through BottleModule.
 * Each get() asks the presenter provider for a value, so a single presenter per component depends
 * on the DoubleCheck wrapper the component adds.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class BottleModule_ProvidesPresenterFactory
    implements Factory<BottleContract.Presenter> {
  private final BottleModule module;

  private final Provider<BottlePresenter> presenterProvider;

  public BottleModule_ProvidesPresenterFactory(
      BottleModule module, Provider<BottlePresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public BottleContract.Presenter get() {
    // Pulls a presenter from the provider on every call. The unscoped presenter provider builds a
    // new one each time.
    return providesPresenter(module, presenterProvider.get());
  }

  public static BottleModule_ProvidesPresenterFactory create(
      BottleModule module, Provider<BottlePresenter> presenterProvider) {
    return new BottleModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static BottleContract.Presenter providesPresenter(
      BottleModule instance, BottlePresenter presenter) {
    // Rejects a null result from the module method with an exception.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
