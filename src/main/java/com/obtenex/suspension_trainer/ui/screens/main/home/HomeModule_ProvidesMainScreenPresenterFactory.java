/*
 * Dagger factory for the MainScreenContract.Presenter binding. Each get pulls a
 * MainScreenPresenter from its provider and passes it through HomeModule. A null result is
 * rejected with a NullPointerException.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import com.obtenex.suspension_trainer.ui.screens.main.MainScreenContract;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HomeModule_ProvidesMainScreenPresenterFactory implements Factory<MainScreenContract.Presenter> {
  private final HomeModule module;

  private final Provider<MainScreenPresenter> presenterProvider;

  public HomeModule_ProvidesMainScreenPresenterFactory(
      HomeModule module, Provider<MainScreenPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainScreenContract.Presenter get() {
    // This factory does no caching of its own: every get asks the provider for a presenter again.
    return providesMainScreenPresenter(module, presenterProvider.get());
  }

  public static HomeModule_ProvidesMainScreenPresenterFactory create(HomeModule module,
      Provider<MainScreenPresenter> presenterProvider) {
    return new HomeModule_ProvidesMainScreenPresenterFactory(module, presenterProvider);
  }

  public static MainScreenContract.Presenter providesMainScreenPresenter(HomeModule instance,
      MainScreenPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesMainScreenPresenter(presenter));
  }
}
