/*
 * Dagger factory that binds IPrefsHelper: each get() takes a PrefsHelper from its provider and
 * returns what WorkoutAppModule.providePrefsHelper makes of it.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.PrefsHelper;
import com.obtenex.suspension_trainer.data.helper.IPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds PrefsHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvidePrefsHelperFactory implements Factory<IPrefsHelper> {
  private final WorkoutAppModule module;

  private final Provider<PrefsHelper> prefsHelperProvider;

  public WorkoutAppModule_ProvidePrefsHelperFactory(WorkoutAppModule module, Provider<PrefsHelper> prefsHelperProvider) {
    this.module = module;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public IPrefsHelper get() {
    // The provider is asked on every call, so this factory adds no caching of its own.
    return providePrefsHelper(module, prefsHelperProvider.get());
  }

  public static WorkoutAppModule_ProvidePrefsHelperFactory create(WorkoutAppModule module, Provider<PrefsHelper> prefsHelperProvider) {
    return new WorkoutAppModule_ProvidePrefsHelperFactory(module, prefsHelperProvider);
  }

  public static IPrefsHelper providePrefsHelper(WorkoutAppModule instance, PrefsHelper prefsHelper) {
    // checkNotNullFromProvides turns a null result from the module into a NullPointerException at
    // this point.
    return Preconditions.checkNotNullFromProvides(instance.providePrefsHelper(prefsHelper));
  }
}
