/*
 * Dagger members injector for PaywallFragment: it keeps one provider per injected field, and
 * injectMembers asks each one for a value and writes it straight into the fragment, the pager
 * adapter before the presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's pager adapter and presenter, asking each provider once per injection.
 */
public final class PaywallFragment_MembersInjector implements MembersInjector<PaywallFragment> {
  private final Provider<DiscoveryPagerAdapter> mAdapterProvider;

  private final Provider<PaywallFragmentPresenter> mPaywallPresenterProvider;

  public PaywallFragment_MembersInjector(Provider<DiscoveryPagerAdapter> mAdapterProvider,
      Provider<PaywallFragmentPresenter> mPaywallPresenterProvider) {
    this.mAdapterProvider = mAdapterProvider;
    this.mPaywallPresenterProvider = mPaywallPresenterProvider;
  }

  public static MembersInjector<PaywallFragment> create(
      Provider<DiscoveryPagerAdapter> mAdapterProvider,
      Provider<PaywallFragmentPresenter> mPaywallPresenterProvider) {
    return new PaywallFragment_MembersInjector(mAdapterProvider, mPaywallPresenterProvider);
  }

  @Override
  public void injectMembers(PaywallFragment instance) {
    // Whether get returns a fresh instance or a shared one depends on how the component scopes
    // each binding.
    injectMAdapter(instance, mAdapterProvider.get());
    injectMPaywallPresenter(instance, mPaywallPresenterProvider.get());
  }

  /**
   * The static setters assign the fields directly, so mAdapter and mPaywallPresenter must stay
   * non-private and in this package.
   */
  public static void injectMAdapter(PaywallFragment instance, DiscoveryPagerAdapter mAdapter) {
    instance.mAdapter = mAdapter;
  }

  public static void injectMPaywallPresenter(PaywallFragment instance,
      PaywallFragmentPresenter mPaywallPresenter) {
    instance.mPaywallPresenter = mPaywallPresenter;
  }
}
