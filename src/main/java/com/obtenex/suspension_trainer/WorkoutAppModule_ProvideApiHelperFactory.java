/*
 * Adapts WorkoutAppModule.provideApiHelper for the component: get() takes an ApiHelper from the
 * given provider and returns it as IApiHelper through the module. It keeps no instance itself; the
 * one IApiHelper per component comes from the DoubleCheck the component wraps around this factory.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.ApiHelper;
import com.obtenex.suspension_trainer.data.helper.IApiHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds ApiHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideApiHelperFactory implements Factory<IApiHelper> {
  private final WorkoutAppModule module;

  private final Provider<ApiHelper> apiHelperProvider;

  public WorkoutAppModule_ProvideApiHelperFactory(WorkoutAppModule module, Provider<ApiHelper> apiHelperProvider) {
    this.module = module;
    this.apiHelperProvider = apiHelperProvider;
  }

  @Override
  public IApiHelper get() {
    return provideApiHelper(module, apiHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideApiHelperFactory create(WorkoutAppModule module, Provider<ApiHelper> apiHelperProvider) {
    return new WorkoutAppModule_ProvideApiHelperFactory(module, apiHelperProvider);
  }

  public static IApiHelper provideApiHelper(WorkoutAppModule instance, ApiHelper apiHelper) {
    // Throws a NullPointerException if the module returns null, so callers never receive null.
    return Preconditions.checkNotNullFromProvides(instance.provideApiHelper(apiHelper));
  }
}
