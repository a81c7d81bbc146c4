/*
 * Creates PaywallActivity instances through the no-argument constructor and then sets mPresenter
 * from the given provider, doing one presenter lookup per instance.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallActivity_Factory implements Factory<PaywallActivity> {
  private final Provider<PaywallContract.Presenter> mPresenterProvider;

  public PaywallActivity_Factory(Provider<PaywallContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  @Override
  public PaywallActivity get() {
    PaywallActivity instance = newInstance();
    PaywallActivity_MembersInjector.injectMPresenter(instance, mPresenterProvider.get());
    return instance;
  }

  public static PaywallActivity_Factory create(
      Provider<PaywallContract.Presenter> mPresenterProvider) {
    return new PaywallActivity_Factory(mPresenterProvider);
  }

  /**
   * Plain constructor call, so the returned instance has no members injected.
   */
  public static PaywallActivity newInstance() {
    return new PaywallActivity();
  }
}
