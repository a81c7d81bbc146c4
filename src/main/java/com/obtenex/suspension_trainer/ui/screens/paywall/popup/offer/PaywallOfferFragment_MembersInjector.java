/*
 * Dagger members injector for PaywallOfferFragment: injectMembers takes one presenter from the
 * provider and assigns it to the fragment's field.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.popup.offer;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter, asking the provider once per injection.
 */
public final class PaywallOfferFragment_MembersInjector implements MembersInjector<PaywallOfferFragment> {
  private final Provider<PaywallOfferContract.Presenter> mPresenterProvider;

  public PaywallOfferFragment_MembersInjector(
      Provider<PaywallOfferContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<PaywallOfferFragment> create(
      Provider<PaywallOfferContract.Presenter> mPresenterProvider) {
    return new PaywallOfferFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(PaywallOfferFragment instance) {
    // The presenter is fetched at injection time, not when the injector is built.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  /**
   * Assigns the field directly, so mPresenter must stay non-private; the component can call this
   * without creating an injector.
   */
  public static void injectMPresenter(PaywallOfferFragment instance,
      PaywallOfferContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
