/*
 * Binds HomeSelectorContract.Presenter to HomeSelectorPresenter. Each get() resolves the concrete
 * presenter from its provider and passes it through MainScreenModule.providesSelectorPresenter,
 * whose only job is to return it typed as the contract interface.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorContract;
import com.obtenex.suspension_trainer.ui.screens.main.home_selector.HomeSelectorPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesSelectorPresenterFactory implements Factory<HomeSelectorContract.Presenter> {
  private final MainScreenModule module;

  /**
   * Resolved lazily inside get(), so the concrete presenter is created only when the interface is
   * actually requested.
   */
  private final Provider<HomeSelectorPresenter> presenterProvider;

  public MainScreenModule_ProvidesSelectorPresenterFactory(MainScreenModule module,
      Provider<HomeSelectorPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public HomeSelectorContract.Presenter get() {
    return providesSelectorPresenter(module, presenterProvider.get());
  }

  public static MainScreenModule_ProvidesSelectorPresenterFactory create(MainScreenModule module,
      Provider<HomeSelectorPresenter> presenterProvider) {
    return new MainScreenModule_ProvidesSelectorPresenterFactory(module, presenterProvider);
  }

  public static HomeSelectorContract.Presenter providesSelectorPresenter(MainScreenModule instance,
      HomeSelectorPresenter presenter) {
    // The module adds nothing but the type change, so a null here can come only from the concrete
    // presenter provider, and it fails with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSelectorPresenter(presenter));
  }
}
