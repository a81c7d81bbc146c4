/*
 * Supplies the main screen's CompositeDisposable by calling
 * MainScreenModule.provideCompositeDisposable on the held module. The factory keeps no instance
 * itself, so each get() reaches the module again.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class MainScreenModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final MainScreenModule module;

  public MainScreenModule_ProvideCompositeDisposableFactory(MainScreenModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static MainScreenModule_ProvideCompositeDisposableFactory create(MainScreenModule module) {
    return new MainScreenModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(MainScreenModule instance) {
    // If the module method returns null, a NullPointerException is thrown here and the null never
    // reaches the injected class.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
