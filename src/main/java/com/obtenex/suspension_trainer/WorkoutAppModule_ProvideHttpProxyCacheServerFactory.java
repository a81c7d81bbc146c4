/*
 * Dagger factory for the HttpProxyCacheServer binding: each get() takes a Context from the
 * provider and calls WorkoutAppModule.provideHttpProxyCacheServer, so this class keeps no server
 * of its own.
 */
package com.obtenex.suspension_trainer;

import android.content.Context;
import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Builds the local video and audio proxy cache through WorkoutAppModule.
 */
public final class WorkoutAppModule_ProvideHttpProxyCacheServerFactory implements Factory<HttpProxyCacheServer> {
  private final WorkoutAppModule module;

  private final Provider<Context> contextProvider;

  public WorkoutAppModule_ProvideHttpProxyCacheServerFactory(WorkoutAppModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public HttpProxyCacheServer get() {
    // The provider is asked on every call, so each server is built from the Context the graph
    // supplies at that moment.
    return provideHttpProxyCacheServer(module, contextProvider.get());
  }

  public static WorkoutAppModule_ProvideHttpProxyCacheServerFactory create(WorkoutAppModule module, Provider<Context> contextProvider) {
    return new WorkoutAppModule_ProvideHttpProxyCacheServerFactory(module, contextProvider);
  }

  public static HttpProxyCacheServer provideHttpProxyCacheServer(WorkoutAppModule instance, Context context) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null, so
    // a null server never reaches an injection site.
    return Preconditions.checkNotNullFromProvides(instance.provideHttpProxyCacheServer(context));
  }
}
