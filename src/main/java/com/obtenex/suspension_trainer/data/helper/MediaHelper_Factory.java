/*
 * Hands MediaHelper instances to a Dagger graph. create() wraps a Context provider and an
 * HttpProxyCacheServer provider, and get() asks both providers for values on every call.
 * newInstance() runs the constructor, so a helper can also be built from plain values. Nothing is
 * cached in the factory, so any reuse depends on what the providers return.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new MediaHelper from the Context and the proxy cache server
 * its providers return.
 */
public final class MediaHelper_Factory implements Factory<MediaHelper> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpProxyCacheServer> proxyProvider;

  public MediaHelper_Factory(Provider<Context> contextProvider,
      Provider<HttpProxyCacheServer> proxyProvider) {
    this.contextProvider = contextProvider;
    this.proxyProvider = proxyProvider;
  }

  @Override
  public MediaHelper get() {
    // The providers are queried in constructor order, Context first and then the proxy.
    return newInstance(contextProvider.get(), proxyProvider.get());
  }

  public static MediaHelper_Factory create(Provider<Context> contextProvider,
      Provider<HttpProxyCacheServer> proxyProvider) {
    return new MediaHelper_Factory(contextProvider, proxyProvider);
  }

  public static MediaHelper newInstance(Context context, HttpProxyCacheServer proxy) {
    return new MediaHelper(context, proxy);
  }
}
