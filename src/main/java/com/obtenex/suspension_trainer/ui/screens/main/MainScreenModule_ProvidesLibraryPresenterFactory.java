/*
 * Binds LibraryContract.Presenter to LibraryPresenter. Each get() first resolves the concrete
 * presenter, then hands it to MainScreenModule.providesLibraryPresenter, which returns that same
 * object under the contract type.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryContract;
import com.obtenex.suspension_trainer.ui.screens.library.fragment.LibraryPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesLibraryPresenterFactory implements Factory<LibraryContract.Presenter> {
  private final MainScreenModule module;

  /**
   * The source of the LibraryPresenter object; this factory adds no construction logic of its own.
   */
  private final Provider<LibraryPresenter> presenterProvider;

  public MainScreenModule_ProvidesLibraryPresenterFactory(MainScreenModule module,
      Provider<LibraryPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LibraryContract.Presenter get() {
    return providesLibraryPresenter(module, presenterProvider.get());
  }

  public static MainScreenModule_ProvidesLibraryPresenterFactory create(MainScreenModule module,
      Provider<LibraryPresenter> presenterProvider) {
    return new MainScreenModule_ProvidesLibraryPresenterFactory(module, presenterProvider);
  }

  public static LibraryContract.Presenter providesLibraryPresenter(MainScreenModule instance,
      LibraryPresenter presenter) {
    // The module's scoped method passes the argument straight back, so a NullPointerException here
    // means the concrete provider produced null.
    return Preconditions.checkNotNullFromProvides(instance.providesLibraryPresenter(presenter));
  }
}
