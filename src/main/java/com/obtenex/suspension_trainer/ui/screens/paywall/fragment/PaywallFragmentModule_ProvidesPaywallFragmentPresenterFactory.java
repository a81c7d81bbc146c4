/*
 * Provides the paywall fragment's presenter as the PaywallFragmentContract.Presenter interface.
 * get() takes a PaywallFragmentPresenter from its provider and routes it through the module's
 * binding method, which returns the same object typed as the interface.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallFragmentModule_ProvidesPaywallFragmentPresenterFactory implements Factory<PaywallFragmentContract.Presenter> {
  private final PaywallFragmentModule module;

  private final Provider<PaywallFragmentPresenter> presenterProvider;

  public PaywallFragmentModule_ProvidesPaywallFragmentPresenterFactory(
      PaywallFragmentModule module, Provider<PaywallFragmentPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public PaywallFragmentContract.Presenter get() {
    return providesPaywallFragmentPresenter(module, presenterProvider.get());
  }

  public static PaywallFragmentModule_ProvidesPaywallFragmentPresenterFactory create(
      PaywallFragmentModule module, Provider<PaywallFragmentPresenter> presenterProvider) {
    return new PaywallFragmentModule_ProvidesPaywallFragmentPresenterFactory(module, presenterProvider);
  }

  public static PaywallFragmentContract.Presenter providesPaywallFragmentPresenter(
      PaywallFragmentModule instance, PaywallFragmentPresenter paywallFragmentPresenter) {
    // A null from the binding is rejected here, so a broken binding fails at injection rather than
    // when the presenter is first used.
    return Preconditions.checkNotNullFromProvides(instance.providesPaywallFragmentPresenter(paywallFragmentPresenter));
  }
}
