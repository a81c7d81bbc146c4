/*
 * Dagger factory for CompletionHelper: every get() takes a Context from the provider and returns a
 * new instance. newInstance builds one from a Context passed in directly, without going through a
 * provider.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CompletionHelper_Factory implements Factory<CompletionHelper> {
  private final Provider<Context> appContextProvider;

  public CompletionHelper_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public CompletionHelper get() {
    // A fresh provider lookup and a new CompletionHelper on every call.
    return newInstance(appContextProvider.get());
  }

  public static CompletionHelper_Factory create(Provider<Context> appContextProvider) {
    return new CompletionHelper_Factory(appContextProvider);
  }

  public static CompletionHelper newInstance(Context appContext) {
    return new CompletionHelper(appContext);
  }
}
