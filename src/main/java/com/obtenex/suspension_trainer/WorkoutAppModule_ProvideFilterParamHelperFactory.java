/*
 * Binds FilterParamHelper to IFilterParamHelper: get() asks its provider for a helper, routes it
 * through WorkoutAppModule.provideFilterParamHelper and null-checks what comes back. It stores no
 * result, so every call repeats that work; the component's DoubleCheck wrapper makes it run once.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.FilterParamHelper;
import com.obtenex.suspension_trainer.data.helper.IFilterParamHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds FilterParamHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideFilterParamHelperFactory implements Factory<IFilterParamHelper> {
  private final WorkoutAppModule module;

  private final Provider<FilterParamHelper> filterParamHelperProvider;

  public WorkoutAppModule_ProvideFilterParamHelperFactory(WorkoutAppModule module, Provider<FilterParamHelper> filterParamHelperProvider) {
    this.module = module;
    this.filterParamHelperProvider = filterParamHelperProvider;
  }

  @Override
  public IFilterParamHelper get() {
    return provideFilterParamHelper(module, filterParamHelperProvider.get());
  }

  /**
   * Does the same as the constructor; the component uses this method, passing the module and the
   * unwrapped FilterParamHelper provider.
   */
  public static WorkoutAppModule_ProvideFilterParamHelperFactory create(WorkoutAppModule module, Provider<FilterParamHelper> filterParamHelperProvider) {
    return new WorkoutAppModule_ProvideFilterParamHelperFactory(module, filterParamHelperProvider);
  }

  public static IFilterParamHelper provideFilterParamHelper(WorkoutAppModule instance, FilterParamHelper filterParamHelper) {
    // Returns the helper it was given, typed as the interface, or throws a NullPointerException if
    // the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideFilterParamHelper(filterParamHelper));
  }
}
