/*
 * Turns the concrete BeatsHelper provider into an IBeatsHelper provider by passing each resolved
 * helper through the module's binding method. The helper provider is asked again on every get(),
 * and caching is left to the component's DoubleCheck.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.BeatsHelper;
import com.obtenex.suspension_trainer.data.helper.IBeatsHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds BeatsHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideBeatsHelperFactory implements Factory<IBeatsHelper> {
  private final WorkoutAppModule module;

  private final Provider<BeatsHelper> beatsHelperProvider;

  public WorkoutAppModule_ProvideBeatsHelperFactory(WorkoutAppModule module, Provider<BeatsHelper> beatsHelperProvider) {
    this.module = module;
    this.beatsHelperProvider = beatsHelperProvider;
  }

  @Override
  public IBeatsHelper get() {
    return provideBeatsHelper(module, beatsHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideBeatsHelperFactory create(WorkoutAppModule module, Provider<BeatsHelper> beatsHelperProvider) {
    // Only stores its arguments; no helper is built until get().
    return new WorkoutAppModule_ProvideBeatsHelperFactory(module, beatsHelperProvider);
  }

  public static IBeatsHelper provideBeatsHelper(WorkoutAppModule instance, BeatsHelper beatsHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideBeatsHelper(beatsHelper));
  }
}
