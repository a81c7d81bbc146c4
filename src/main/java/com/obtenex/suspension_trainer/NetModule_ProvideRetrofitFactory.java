/*
 * Feeds NetModule.provideRetrofit its three inputs, taken from the stored providers on every
 * get(). The component passes DoubleCheck-wrapped providers, so repeated calls reuse the same
 * context, Gson and client while still building a new Retrofit each time.
 */
package com.obtenex.suspension_trainer;

import android.content.Context;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

/**
 * Builds the Retrofit client through NetModule.
 */
public final class NetModule_ProvideRetrofitFactory implements Factory<Retrofit> {
  private final NetModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetModule_ProvideRetrofitFactory(NetModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    // Java evaluates the arguments left to right, so the context, Gson and the client all exist
    // before getBaseUrl runs inside the module call.
    return provideRetrofit(module, contextProvider.get(), gsonProvider.get(), okHttpClientProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get().
   */
  public static NetModule_ProvideRetrofitFactory create(NetModule module, Provider<Context> contextProvider, Provider<Gson> gsonProvider, Provider<OkHttpClient> okHttpClientProvider) {
    return new NetModule_ProvideRetrofitFactory(module, contextProvider, gsonProvider, okHttpClientProvider);
  }

  /**
   * Being static, this lets ready values be passed without providers; a null Retrofit is rejected
   * with a NullPointerException.
   */
  public static Retrofit provideRetrofit(NetModule instance, Context context, Gson gson, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideRetrofit(context, gson, okHttpClient));
  }
}
