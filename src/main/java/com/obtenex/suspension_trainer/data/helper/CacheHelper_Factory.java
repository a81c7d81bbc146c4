/*
 * Dagger factory for CacheHelper: every get() takes an HttpProxyCacheServer from the provider and
 * builds a new CacheHelper around it. newInstance does the same from a proxy passed in directly.
 */
package com.obtenex.suspension_trainer.data.helper;

import com.danikula.videocache.HttpProxyCacheServer;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CacheHelper_Factory implements Factory<CacheHelper> {
  private final Provider<HttpProxyCacheServer> proxyProvider;

  public CacheHelper_Factory(Provider<HttpProxyCacheServer> proxyProvider) {
    this.proxyProvider = proxyProvider;
  }

  @Override
  public CacheHelper get() {
    // Each call makes a new CacheHelper, so image-chain and download-map state is separate per
    // instance.
    return newInstance(proxyProvider.get());
  }

  public static CacheHelper_Factory create(Provider<HttpProxyCacheServer> proxyProvider) {
    return new CacheHelper_Factory(proxyProvider);
  }

  public static CacheHelper newInstance(HttpProxyCacheServer proxy) {
    return new CacheHelper(proxy);
  }
}
