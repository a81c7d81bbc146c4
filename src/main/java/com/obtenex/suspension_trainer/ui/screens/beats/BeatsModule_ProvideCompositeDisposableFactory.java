/*
 * Wraps the module's disposable provider method as a Factory; both get and the static helper call
 * the module and reject a null result.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class BeatsModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final BeatsModule module;

  public BeatsModule_ProvideCompositeDisposableFactory(BeatsModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static BeatsModule_ProvideCompositeDisposableFactory create(BeatsModule module) {
    return new BeatsModule_ProvideCompositeDisposableFactory(module);
  }

  /**
   * Throws NullPointerException if the module returns null, so a null container never reaches the
   * graph.
   */
  public static CompositeDisposable provideCompositeDisposable(BeatsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
