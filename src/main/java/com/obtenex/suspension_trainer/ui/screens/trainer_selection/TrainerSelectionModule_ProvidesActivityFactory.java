/*
 * Exposes TrainerSelectionModule's activity as a provider that rejects a null result.
 */
package com.obtenex.suspension_trainer.ui.screens.trainer_selection;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class TrainerSelectionModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final TrainerSelectionModule module;

  public TrainerSelectionModule_ProvidesActivityFactory(TrainerSelectionModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    // Returns the same activity the module was built with on every call.
    return providesActivity(module);
  }

  public static TrainerSelectionModule_ProvidesActivityFactory create(
      TrainerSelectionModule module) {
    return new TrainerSelectionModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(TrainerSelectionModule instance) {
    // Throws NullPointerException when the module holds a null activity, instead of returning
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
