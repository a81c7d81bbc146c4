package com.obtenex.suspension_trainer;

import android.content.Context;
import com.obtenex.suspension_trainer.data.helper.ITrainingProgramHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the training program helper through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideTrainingProgramHelperFactory implements Factory<ITrainingProgramHelper> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  public WorkoutAppModule_ProvideTrainingProgramHelperFactory(WorkoutAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ITrainingProgramHelper get() {
    return provideTrainingProgramHelper(module, contextProvider.get());
  }

  public static WorkoutAppModule_ProvideTrainingProgramHelperFactory create(WorkoutAppModule module, Provider<Context> contextProvider) {
    return new WorkoutAppModule_ProvideTrainingProgramHelperFactory(module, contextProvider);
  }

  public static ITrainingProgramHelper provideTrainingProgramHelper(WorkoutAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideTrainingProgramHelper(context));
  }
}
