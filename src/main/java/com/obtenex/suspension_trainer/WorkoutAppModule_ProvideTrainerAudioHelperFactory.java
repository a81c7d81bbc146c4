package com.obtenex.suspension_trainer;

import android.content.Context;
import com.obtenex.suspension_trainer.data.helper.ITrainerAudioHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the trainer audio helper through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideTrainerAudioHelperFactory implements Factory<ITrainerAudioHelper> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  public WorkoutAppModule_ProvideTrainerAudioHelperFactory(WorkoutAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITrainerAudioHelper get() {
    return provideTrainerAudioHelper(module, contextProvider.get());
  }

  public static WorkoutAppModule_ProvideTrainerAudioHelperFactory create(WorkoutAppModule module, Provider<Context> contextProvider) {
    return new WorkoutAppModule_ProvideTrainerAudioHelperFactory(module, contextProvider);
  }

  public static ITrainerAudioHelper provideTrainerAudioHelper(WorkoutAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrainerAudioHelper(context));
  }
}
