/*
 * Exposes a PaywallPresenter as the PaywallContract.Presenter interface. On each get(), a concrete
 * presenter is pulled from its provider and handed to the module's binding method. That method
 * returns it typed as the interface, and the result is checked for null.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallModule_ProvidesPaywallPresenterFactory implements Factory<PaywallContract.Presenter> {
  private final PaywallModule module;

  private final Provider<PaywallPresenter> presenterProvider;

  public PaywallModule_ProvidesPaywallPresenterFactory(PaywallModule module,
      Provider<PaywallPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PaywallContract.Presenter get() {
    // The provider is asked on every call, so whether callers share one presenter depends on how
    // that provider is scoped.
    return providesPaywallPresenter(module, presenterProvider.get());
  }

  public static PaywallModule_ProvidesPaywallPresenterFactory create(PaywallModule module,
      Provider<PaywallPresenter> presenterProvider) {
    return new PaywallModule_ProvidesPaywallPresenterFactory(module, presenterProvider);
  }

  public static PaywallContract.Presenter providesPaywallPresenter(PaywallModule instance,
      PaywallPresenter presenter) {
    return Preconditions.checkNotNullFromProvides(instance.providesPaywallPresenter(presenter));
  }
}
