/*
 * Dagger factory for ContainerHelper: every get() takes a Context from the provider and returns a
 * new instance. newInstance builds one from a given Context without a provider.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ContainerHelper_Factory implements Factory<ContainerHelper> {
  private final Provider<Context> contextProvider;

  public ContainerHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ContainerHelper get() {
    // A fresh provider lookup and a new ContainerHelper on every call.
    return newInstance(contextProvider.get());
  }

  public static ContainerHelper_Factory create(Provider<Context> contextProvider) {
    return new ContainerHelper_Factory(contextProvider);
  }

  public static ContainerHelper newInstance(Context context) {
    return new ContainerHelper(context);
  }
}
