/*
 * Hands the AppCompatActivity held by a PaywallModule to Dagger's graph. get() passes the stored
 * module to the static providesActivity, which asks the module for its activity and rejects a null
 * result.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PaywallModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final PaywallModule module;

  public PaywallModule_ProvidesActivityFactory(PaywallModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static PaywallModule_ProvidesActivityFactory create(PaywallModule module) {
    return new PaywallModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(PaywallModule instance) {
    // checkNotNullFromProvides throws here, so a null activity never reaches an injected consumer.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
