/*
 * Adapts the module's activity method to a Factory that returns whatever activity the module was
 * built with.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeatsModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final BeatsModule module;

  public BeatsModule_ProvidesActivityFactory(BeatsModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static BeatsModule_ProvidesActivityFactory create(BeatsModule module) {
    return new BeatsModule_ProvidesActivityFactory(module);
  }

  /**
   * If the module was constructed with a null activity, this throws NullPointerException instead
   * of injecting null.
   */
  public static AppCompatActivity providesActivity(BeatsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
