/*
 * Supplies ICacheHelper by passing a CacheHelper from its provider through
 * WorkoutAppModule.provideCacheHelper. In the component, that provider is built on the shared
 * proxy server, so this helper works on the same server that proxy() returns.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.CacheHelper;
import com.obtenex.suspension_trainer.data.helper.ICacheHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds CacheHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideCacheHelperFactory implements Factory<ICacheHelper> {
  private final WorkoutAppModule module;

  private final Provider<CacheHelper> cacheHelperProvider;

  public WorkoutAppModule_ProvideCacheHelperFactory(WorkoutAppModule module, Provider<CacheHelper> cacheHelperProvider) {
    this.module = module;
    this.cacheHelperProvider = cacheHelperProvider;
  }

  @Override
  public ICacheHelper get() {
    return provideCacheHelper(module, cacheHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideCacheHelperFactory create(WorkoutAppModule module, Provider<CacheHelper> cacheHelperProvider) {
    return new WorkoutAppModule_ProvideCacheHelperFactory(module, cacheHelperProvider);
  }

  public static ICacheHelper provideCacheHelper(WorkoutAppModule instance, CacheHelper cacheHelper) {
    // The static form binds an existing CacheHelper without a provider; a null return from the
    // module is rejected.
    return Preconditions.checkNotNullFromProvides(instance.provideCacheHelper(cacheHelper));
  }
}
