/*
 * Hands the Fragment held by a PaywallModule to Dagger. get() passes the stored module to the
 * static providesFragment, which reads the module's fragment and fails on null.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallModule_ProvidesFragmentFactory implements Factory<Fragment> {
  private final PaywallModule module;

  public PaywallModule_ProvidesFragmentFactory(PaywallModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return providesFragment(module);
  }

  public static PaywallModule_ProvidesFragmentFactory create(PaywallModule module) {
    return new PaywallModule_ProvidesFragmentFactory(module);
  }

  public static Fragment providesFragment(PaywallModule instance) {
    // A null from the module becomes an exception at injection time, not later at first use.
    return Preconditions.checkNotNullFromProvides(instance.providesFragment());
  }
}
