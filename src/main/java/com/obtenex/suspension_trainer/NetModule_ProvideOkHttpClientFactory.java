/*
 * Wraps NetModule.provideOkHttpClient as a Provider; get() builds a new client on each call. The
 * one shared client exists only because the component wraps this factory in DoubleCheck.
 */
package com.obtenex.suspension_trainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.OkHttpClient;

/**
 * Supplies the OkHttp client through NetModule.
 */
public final class NetModule_ProvideOkHttpClientFactory implements Factory<OkHttpClient> {
  private final NetModule module;

  public NetModule_ProvideOkHttpClientFactory(NetModule module) {
    this.module = module;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module);
  }

  public static NetModule_ProvideOkHttpClientFactory create(NetModule module) {
    return new NetModule_ProvideOkHttpClientFactory(module);
  }

  public static OkHttpClient provideOkHttpClient(NetModule instance) {
    // A null from the module raises a NullPointerException here instead of reaching Retrofit.
    return Preconditions.checkNotNullFromProvides(instance.provideOkHttpClient());
  }
}
