package com.obtenex.suspension_trainer;

import android.content.Context;
import com.obtenex.suspension_trainer.data.helper.IUserDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the user data helper through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideUserDataHelperFactory implements Factory<IUserDataHelper> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  public WorkoutAppModule_ProvideUserDataHelperFactory(WorkoutAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IUserDataHelper get() {
    return provideUserDataHelper(module, contextProvider.get());
  }

  public static WorkoutAppModule_ProvideUserDataHelperFactory create(WorkoutAppModule module, Provider<Context> contextProvider) {
    return new WorkoutAppModule_ProvideUserDataHelperFactory(module, contextProvider);
  }

  public static IUserDataHelper provideUserDataHelper(WorkoutAppModule instance, Context context) {
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataHelper(context));
  }
}
