/*
 * Provides PaywallModule.provideCompositeDisposable. get() delegates to the static method, which
 * calls the module and throws NullPointerException if the module returns null. Each get yields a
 * new CompositeDisposable; sharing a single one depends on the DoubleCheck wrapper the component
 * places around this factory.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class PaywallModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final PaywallModule module;

  public PaywallModule_ProvideCompositeDisposableFactory(PaywallModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static PaywallModule_ProvideCompositeDisposableFactory create(PaywallModule module) {
    return new PaywallModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(PaywallModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
