/*
 * A Dagger members injector for PaywallActivity. Activities are created by the Android framework,
 * so injectMembers takes a PaywallContract.Presenter from the provider and assigns it to the
 * activity's mPresenter field.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the activity's presenter, asking the provider once per injection.
 */
public final class PaywallActivity_MembersInjector implements MembersInjector<PaywallActivity> {
  private final Provider<PaywallContract.Presenter> mPresenterProvider;

  public PaywallActivity_MembersInjector(Provider<PaywallContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PaywallActivity> create(
      Provider<PaywallContract.Presenter> mPresenterProvider) {
    return new PaywallActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PaywallActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(PaywallActivity instance,
      PaywallContract.Presenter mPresenter) {
    // The field is written directly, so mPresenter must stay accessible from this package.
    instance.mPresenter = mPresenter;
  }
}
