/*
 * Exposes MainScreenPresenter as MainScreenContract.Presenter. Each get() takes a presenter from
 * its provider and routes it through MainScreenModule.providesMainScreenPresenter, which returns
 * it unchanged.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesMainScreenPresenterFactory implements Factory<MainScreenContract.Presenter> {
  private final MainScreenModule module;

  /**
   * Provides presenters built with a DataManager and a CompositeDisposable, as
   * MainScreenPresenter_Factory shows.
   */
  private final Provider<MainScreenPresenter> presenterProvider;

  public MainScreenModule_ProvidesMainScreenPresenterFactory(MainScreenModule module,
      Provider<MainScreenPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public MainScreenContract.Presenter get() {
    return providesMainScreenPresenter(module, presenterProvider.get());
  }

  public static MainScreenModule_ProvidesMainScreenPresenterFactory create(MainScreenModule module,
      Provider<MainScreenPresenter> presenterProvider) {
    return new MainScreenModule_ProvidesMainScreenPresenterFactory(module, presenterProvider);
  }

  public static MainScreenContract.Presenter providesMainScreenPresenter(MainScreenModule instance,
      MainScreenPresenter presenter) {
    // Rejects a null presenter with a NullPointerException before it is handed to the injected
    // class.
    return Preconditions.checkNotNullFromProvides(instance.providesMainScreenPresenter(presenter));
  }
}
