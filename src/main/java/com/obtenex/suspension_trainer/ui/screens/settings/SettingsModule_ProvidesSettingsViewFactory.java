/*
 * Exposes the view stored in a SettingsModule as SettingsContract.View; every get() returns that
 * same stored activity.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SettingsModule_ProvidesSettingsViewFactory implements Factory<SettingsContract.View> {
  private final SettingsModule module;

  public SettingsModule_ProvidesSettingsViewFactory(SettingsModule module) {
    this.module = module;
  }

  @Override
  public SettingsContract.View get() {
    return providesSettingsView(module);
  }

  public static SettingsModule_ProvidesSettingsViewFactory create(SettingsModule module) {
    return new SettingsModule_ProvidesSettingsViewFactory(module);
  }

  public static SettingsContract.View providesSettingsView(SettingsModule instance) {
    // A null view becomes a NullPointerException rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsView());
  }
}
