/*
 * Dagger factory that builds a DiscoveryPagerAdapter. get() pulls the current Fragment from its
 * provider and passes it, with the module, to the static providesDiscoveryPagerAdapter. That
 * method delegates to the module and throws on a null result.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory implements Factory<DiscoveryPagerAdapter> {
  private final PaywallFragmentModule module;

  private final Provider<Fragment> fragmentProvider;

  public PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory(PaywallFragmentModule module,
      Provider<Fragment> fragmentProvider) {
    this.module = module;
    this.fragmentProvider = fragmentProvider;
  }

  @Override
  public DiscoveryPagerAdapter get() {
    // Nothing is cached here, so each call runs the module method again and creates a new adapter;
    // sharing one adapter requires a scope around this factory.
    return providesDiscoveryPagerAdapter(module, fragmentProvider.get());
  }

  public static PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory create(
      PaywallFragmentModule module, Provider<Fragment> fragmentProvider) {
    return new PaywallFragmentModule_ProvidesDiscoveryPagerAdapterFactory(module, fragmentProvider);
  }

  public static DiscoveryPagerAdapter providesDiscoveryPagerAdapter(PaywallFragmentModule instance,
      Fragment fragment) {
    return Preconditions.checkNotNullFromProvides(instance.providesDiscoveryPagerAdapter(fragment));
  }
}
