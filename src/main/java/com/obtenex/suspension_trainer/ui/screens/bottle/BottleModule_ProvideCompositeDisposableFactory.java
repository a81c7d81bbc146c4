/*
 * Factory that asks a BottleModule for a CompositeDisposable. Each get() calls the module again
 * and returns a new instance, so a single shared instance comes only from the DoubleCheck wrapper
 * the component puts around this factory.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class BottleModule_ProvideCompositeDisposableFactory
    implements Factory<CompositeDisposable> {
  private final BottleModule module;

  public BottleModule_ProvideCompositeDisposableFactory(BottleModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static BottleModule_ProvideCompositeDisposableFactory create(BottleModule module) {
    return new BottleModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(BottleModule instance) {
    // Throws if the module method returns null, rather than injecting a null container.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
