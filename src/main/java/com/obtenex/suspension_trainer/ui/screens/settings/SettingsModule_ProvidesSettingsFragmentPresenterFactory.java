/*
 * Turns a SettingsFragmentPresenter from presenterProvider into the
 * SettingsFragmentContract.Presenter binding by passing it through the module.
 * DaggerSettingsComponent wraps this factory in DoubleCheck, so within one component its get()
 * runs at most once.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.settings.fragment.SettingsFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsFragmentPresenterFactory implements Factory<SettingsFragmentContract.Presenter> {
  private final SettingsModule module;

  private final Provider<SettingsFragmentPresenter> presenterProvider;

  public SettingsModule_ProvidesSettingsFragmentPresenterFactory(SettingsModule module,
      Provider<SettingsFragmentPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingsFragmentContract.Presenter get() {
    // Asks presenterProvider for a new instance each time, so any caching has to come from the
    // caller.
    return providesSettingsFragmentPresenter(module, presenterProvider.get());
  }

  public static SettingsModule_ProvidesSettingsFragmentPresenterFactory create(SettingsModule module,
      Provider<SettingsFragmentPresenter> presenterProvider) {
    return new SettingsModule_ProvidesSettingsFragmentPresenterFactory(module, presenterProvider);
  }

  public static SettingsFragmentContract.Presenter providesSettingsFragmentPresenter(
      SettingsModule instance, SettingsFragmentPresenter presenter) {
    // A null from the module method is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsFragmentPresenter(presenter));
  }
}
