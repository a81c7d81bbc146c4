/*
 * Dagger factory for ApiHelper: every get() takes a Retrofit from the provider and builds a new
 * ApiHelper. newInstance does the same construction from a Retrofit passed in directly.
 */
package com.obtenex.suspension_trainer.data.helper;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ApiHelper_Factory implements Factory<ApiHelper> {
  private final Provider<Retrofit> retrofitProvider;

  public ApiHelper_Factory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiHelper get() {
    // A fresh provider lookup and a new ApiHelper on each call; nothing is kept between calls.
    return newInstance(retrofitProvider.get());
  }

  public static ApiHelper_Factory create(Provider<Retrofit> retrofitProvider) {
    return new ApiHelper_Factory(retrofitProvider);
  }

  public static ApiHelper newInstance(Retrofit retrofit) {
    return new ApiHelper(retrofit);
  }
}
