/*
 * Binds FilterContract.Presenter to FilterPresenter. Each get() resolves the concrete presenter
 * from its provider and passes it through MainScreenModule.providesFilterPresenter, which returns
 * the same object typed as the interface.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterContract;
import com.obtenex.suspension_trainer.ui.screens.library.filter.FilterPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesFilterPresenterFactory implements Factory<FilterContract.Presenter> {
  private final MainScreenModule module;

  /**
   * Supplies the concrete presenter; how that presenter is built depends on its own binding, not
   * on this factory.
   */
  private final Provider<FilterPresenter> presenterProvider;

  public MainScreenModule_ProvidesFilterPresenterFactory(MainScreenModule module,
      Provider<FilterPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public FilterContract.Presenter get() {
    return providesFilterPresenter(module, presenterProvider.get());
  }

  public static MainScreenModule_ProvidesFilterPresenterFactory create(MainScreenModule module,
      Provider<FilterPresenter> presenterProvider) {
    return new MainScreenModule_ProvidesFilterPresenterFactory(module, presenterProvider);
  }

  public static FilterContract.Presenter providesFilterPresenter(MainScreenModule instance,
      FilterPresenter presenter) {
    // The module method only upcasts, so a null here can come only from the concrete presenter
    // provider, and it raises a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesFilterPresenter(presenter));
  }
}
