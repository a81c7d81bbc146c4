package com.obtenex.suspension_trainer;

import android.content.Context;
import com.obtenex.suspension_trainer.data.helper.IPrefsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the preferences helper through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvidePrefsHelperFactory implements Factory<IPrefsHelper> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  public WorkoutAppModule_ProvidePrefsHelperFactory(WorkoutAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IPrefsHelper get() {
    return providePrefsHelper(module, contextProvider.get());
  }

  public static WorkoutAppModule_ProvidePrefsHelperFactory create(WorkoutAppModule module, Provider<Context> contextProvider) {
    return new WorkoutAppModule_ProvidePrefsHelperFactory(module, contextProvider);
  }

  public static IPrefsHelper providePrefsHelper(WorkoutAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.providePrefsHelper(context));
  }
}
