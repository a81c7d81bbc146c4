/*
 * Dagger factory that binds IUserDataHelper: each get() takes a UserDataHelper from its provider
 * and returns what WorkoutAppModule.provideUserDataHelper gives back.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.UserDataHelper;
import com.obtenex.suspension_trainer.data.helper.IUserDataHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds UserDataHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideUserDataHelperFactory implements Factory<IUserDataHelper> {
  private final WorkoutAppModule module;

  private final Provider<UserDataHelper> userDataHelperProvider;

  public WorkoutAppModule_ProvideUserDataHelperFactory(WorkoutAppModule module, Provider<UserDataHelper> userDataHelperProvider) {
    this.module = module;
    this.userDataHelperProvider = userDataHelperProvider;
  }

  @Override
  public IUserDataHelper get() {
    // The provider is asked on every call; this factory keeps no instance of its own.
    return provideUserDataHelper(module, userDataHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideUserDataHelperFactory create(WorkoutAppModule module, Provider<UserDataHelper> userDataHelperProvider) {
    // create builds the same factory as the constructor.
    return new WorkoutAppModule_ProvideUserDataHelperFactory(module, userDataHelperProvider);
  }

  public static IUserDataHelper provideUserDataHelper(WorkoutAppModule instance, UserDataHelper userDataHelper) {
    // A null from the module method becomes a NullPointerException here instead of an injected
    // null.
    return Preconditions.checkNotNullFromProvides(instance.provideUserDataHelper(userDataHelper));
  }
}
