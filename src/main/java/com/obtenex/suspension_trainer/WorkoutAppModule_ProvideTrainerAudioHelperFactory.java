/*
 * Dagger factory that binds ITrainerAudioHelper: each get() takes a TrainerAudioHelper from its
 * provider and hands it to WorkoutAppModule.provideTrainerAudioHelper, whose result it returns.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.TrainerAudioHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainerAudioHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds TrainerAudioHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideTrainerAudioHelperFactory implements Factory<ITrainerAudioHelper> {
  private final WorkoutAppModule module;

  private final Provider<TrainerAudioHelper> trainerAudioHelperProvider;

  public WorkoutAppModule_ProvideTrainerAudioHelperFactory(WorkoutAppModule module, Provider<TrainerAudioHelper> trainerAudioHelperProvider) {
    this.module = module;
    this.trainerAudioHelperProvider = trainerAudioHelperProvider;
  }

  @Override
  public ITrainerAudioHelper get() {
    // The provider is asked on every call; the factory itself keeps nothing between calls.
    return provideTrainerAudioHelper(module, trainerAudioHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideTrainerAudioHelperFactory create(WorkoutAppModule module, Provider<TrainerAudioHelper> trainerAudioHelperProvider) {
    // create builds the same factory as the constructor; the static provide method below reaches
    // the module without any factory.
    return new WorkoutAppModule_ProvideTrainerAudioHelperFactory(module, trainerAudioHelperProvider);
  }

  public static ITrainerAudioHelper provideTrainerAudioHelper(WorkoutAppModule instance, TrainerAudioHelper trainerAudioHelper) {
    // A null from the module method throws a NullPointerException here rather than being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideTrainerAudioHelper(trainerAudioHelper));
  }
}
