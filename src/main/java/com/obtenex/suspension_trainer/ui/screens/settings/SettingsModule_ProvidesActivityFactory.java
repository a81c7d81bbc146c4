/*
 * Returns the activity held by a SettingsModule as an AppCompatActivity, with no caching of its
 * own, because the module already returns one stored instance.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final SettingsModule module;

  public SettingsModule_ProvidesActivityFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static SettingsModule_ProvidesActivityFactory create(SettingsModule module) {
    return new SettingsModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(SettingsModule instance) {
    // A null activity throws NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
