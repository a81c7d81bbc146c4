/*
 * Dagger factory for FilterParamHelper: every get() takes a Context from the provider and returns
 * a new instance. newInstance builds one from a Context passed in directly.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FilterParamHelper_Factory implements Factory<FilterParamHelper> {
  private final Provider<Context> contextProvider;

  public FilterParamHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FilterParamHelper get() {
    // A fresh provider lookup and a new FilterParamHelper on every call.
    return newInstance(contextProvider.get());
  }

  public static FilterParamHelper_Factory create(Provider<Context> contextProvider) {
    return new FilterParamHelper_Factory(contextProvider);
  }

  public static FilterParamHelper newInstance(Context context) {
    return new FilterParamHelper(context);
  }
}
