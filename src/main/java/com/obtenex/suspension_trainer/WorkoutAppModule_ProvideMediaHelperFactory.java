package com.obtenex.suspension_trainer;

import android.content.Context;
import com.danikula.videocache.HttpProxyCacheServer;
import com.obtenex.suspension_trainer.data.helper.IMediaHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the voice-cue media helper through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideMediaHelperFactory implements Factory<IMediaHelper> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<HttpProxyCacheServer> proxyProvider;

  public WorkoutAppModule_ProvideMediaHelperFactory(WorkoutAppModule module, Provider<Context> contextProvider, Provider<HttpProxyCacheServer> proxyProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public IMediaHelper get() {
    return provideMediaHelper(module, contextProvider.get(), proxyProvider.get());
  }

  public static WorkoutAppModule_ProvideMediaHelperFactory create(WorkoutAppModule module, Provider<Context> contextProvider, Provider<HttpProxyCacheServer> proxyProvider) {
    return new WorkoutAppModule_ProvideMediaHelperFactory(module, contextProvider, proxyProvider);
  }

  public static IMediaHelper provideMediaHelper(WorkoutAppModule instance, Context context, HttpProxyCacheServer proxy) {
    return Preconditions.checkNotNullFromProvides(instance.provideMediaHelper(context, proxy));
  }
}
