/*
 * Factory returning the AppCompatActivity held by a BottleModule. The module hands back the same
 * activity on every call.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BottleModule_ProvidesActivityFactory
    implements Factory<AppCompatActivity> {
  private final BottleModule module;

  public BottleModule_ProvidesActivityFactory(BottleModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static BottleModule_ProvidesActivityFactory create(BottleModule module) {
    return new BottleModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(BottleModule instance) {
    // Throws if the module holds a null activity.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
