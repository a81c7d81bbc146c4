/*
 * Dagger factory that binds IMediaHelper: each get() takes a MediaHelper from its provider and
 * passes it through WorkoutAppModule.provideMediaHelper.
 */
package com.obtenex.suspension_trainer;

import com.obtenex.suspension_trainer.data.helper.MediaHelper;
import com.obtenex.suspension_trainer.data.helper.IMediaHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Binds MediaHelper to its interface through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideMediaHelperFactory implements Factory<IMediaHelper> {
  private final WorkoutAppModule module;

  private final Provider<MediaHelper> mediaHelperProvider;

  public WorkoutAppModule_ProvideMediaHelperFactory(WorkoutAppModule module, Provider<MediaHelper> mediaHelperProvider) {
    this.module = module;
    this.mediaHelperProvider = mediaHelperProvider;
  }

  @Override
  public IMediaHelper get() {
    // The provider is asked on every call; whether the same MediaHelper comes back depends on how
    // that binding is scoped.
    return provideMediaHelper(module, mediaHelperProvider.get());
  }

  public static WorkoutAppModule_ProvideMediaHelperFactory create(WorkoutAppModule module, Provider<MediaHelper> mediaHelperProvider) {
    return new WorkoutAppModule_ProvideMediaHelperFactory(module, mediaHelperProvider);
  }

  public static IMediaHelper provideMediaHelper(WorkoutAppModule instance, MediaHelper mediaHelper) {
    // A null from the module method is rejected here with a NullPointerException instead of being
    // injected.
    return Preconditions.checkNotNullFromProvides(instance.provideMediaHelper(mediaHelper));
  }
}
