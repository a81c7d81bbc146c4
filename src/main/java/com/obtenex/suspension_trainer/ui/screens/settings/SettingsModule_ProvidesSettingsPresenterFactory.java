/*
 * Maps a SettingsPresenter from presenterProvider to the SettingsContract.Presenter type through
 * the module; each get() builds one through the provider and hands it to
 * providesSettingsPresenter.
 */
package com.obtenex.suspension_trainer.ui.screens.settings;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsModule_ProvidesSettingsPresenterFactory implements Factory<SettingsContract.Presenter> {
  private final SettingsModule module;

  private final Provider<SettingsPresenter> presenterProvider;

  public SettingsModule_ProvidesSettingsPresenterFactory(SettingsModule module,
      Provider<SettingsPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SettingsContract.Presenter get() {
    return providesSettingsPresenter(module, presenterProvider.get());
  }

  public static SettingsModule_ProvidesSettingsPresenterFactory create(SettingsModule module,
      Provider<SettingsPresenter> presenterProvider) {
    return new SettingsModule_ProvidesSettingsPresenterFactory(module, presenterProvider);
  }

  public static SettingsContract.Presenter providesSettingsPresenter(SettingsModule instance,
      SettingsPresenter presenter) {
    // The module returns its argument unchanged, so a null here can only come from the provider,
    // and it fails with NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providesSettingsPresenter(presenter));
  }
}
