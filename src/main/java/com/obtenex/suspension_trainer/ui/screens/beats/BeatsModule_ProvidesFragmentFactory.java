/*
 * Adapts the module's fragment method to a Factory that returns the fragment the module was built
 * with.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import androidx.fragment.app.Fragment;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BeatsModule_ProvidesFragmentFactory implements Factory<Fragment> {
  private final BeatsModule module;

  public BeatsModule_ProvidesFragmentFactory(BeatsModule module) {
    this.module = module;
  }

  @Override
  public Fragment get() {
    return providesFragment(module);
  }

  public static BeatsModule_ProvidesFragmentFactory create(BeatsModule module) {
    return new BeatsModule_ProvidesFragmentFactory(module);
  }

  /**
   * A module built with a null fragment makes this throw NullPointerException rather than inject
   * null.
   */
  public static Fragment providesFragment(BeatsModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesFragment());
  }
}
