/*
 * Dagger factory that binds ITrainingProgramHelper: each get() takes a TrainingProgramHelper from
 * its provider and returns the result of WorkoutAppModule.provideTrainingProgramHelper.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.TrainingProgramHelper;
import com.obtenex.suspension_trainer.data.helper.ITrainingProgramHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds TrainingProgramHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideTrainingProgramHelperFactory implements Factory<ITrainingProgramHelper> {
  private final WorkoutAppModule module;

  private final Provider<TrainingProgramHelper> trainingProgramHelperProvider;

  public WorkoutAppModule_ProvideTrainingProgramHelperFactory(WorkoutAppModule module, Provider<TrainingProgramHelper> trainingProgramHelperProvider) {
    this.module = module;
    this.trainingProgramHelperProvider = trainingProgramHelperProvider;
  }

  @Override
  public ITrainingProgramHelper get() {
    // The provider is asked on every call, so whether callers share one helper depends on the
    // scope of the TrainingProgramHelper binding.
    return provideTrainingProgramHelper(module, trainingProgramHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideTrainingProgramHelperFactory create(WorkoutAppModule module, Provider<TrainingProgramHelper> trainingProgramHelperProvider) {
    // create is the same as the constructor; the static provide method below lets a caller reach
    // the module without building a factory.
    return new WorkoutAppModule_ProvideTrainingProgramHelperFactory(module, trainingProgramHelperProvider);
  }

  public static ITrainingProgramHelper provideTrainingProgramHelper(WorkoutAppModule instance, TrainingProgramHelper trainingProgramHelper) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideTrainingProgramHelper(trainingProgramHelper));
  }
}
