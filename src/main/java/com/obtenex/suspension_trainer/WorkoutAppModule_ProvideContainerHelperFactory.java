/*
 * Exposes ContainerHelper as IContainerHelper: each get() pulls the helper from its provider,
 * passes it through WorkoutAppModule.provideContainerHelper and rejects a null result. Both fields
 * are fixed at construction. The component makes one instance of this factory and wraps it, so the
 * helper is made once.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.ContainerHelper;
import com.obtenex.suspension_trainer.data.helper.IContainerHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds ContainerHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideContainerHelperFactory implements Factory<IContainerHelper> {
  private final WorkoutAppModule module;

  private final Provider<ContainerHelper> containerHelperProvider;

  public WorkoutAppModule_ProvideContainerHelperFactory(WorkoutAppModule module, Provider<ContainerHelper> containerHelperProvider) {
    this.module = module;
    this.containerHelperProvider = containerHelperProvider;
  }

  @Override
  public IContainerHelper get() {
    // The module returns its argument, so the object returned here is the one the provider gave.
    return provideContainerHelper(module, containerHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideContainerHelperFactory create(WorkoutAppModule module, Provider<ContainerHelper> containerHelperProvider) {
    return new WorkoutAppModule_ProvideContainerHelperFactory(module, containerHelperProvider);
  }

  public static IContainerHelper provideContainerHelper(WorkoutAppModule instance, ContainerHelper containerHelper) {
    return Preconditions.checkNotNullFromProvides(instance.provideContainerHelper(containerHelper));
  }
}
