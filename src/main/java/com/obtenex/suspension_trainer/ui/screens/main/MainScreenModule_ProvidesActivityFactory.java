/*
 * Exposes the activity held by MainScreenModule as an injectable AppCompatActivity. The adapter
 * and layout-manager factories receive it through their activity providers.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class MainScreenModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final MainScreenModule module;

  public MainScreenModule_ProvidesActivityFactory(MainScreenModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static MainScreenModule_ProvidesActivityFactory create(MainScreenModule module) {
    return new MainScreenModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(MainScreenModule instance) {
    // Throws if the module was built with a null activity, so that mistake surfaces on the first
    // request.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
