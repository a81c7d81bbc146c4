/*
 * Dagger factory for BeatsHelper: every get() takes a Context from the provider and returns a new
 * BeatsHelper. newInstance builds one from a Context passed in directly.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BeatsHelper_Factory implements Factory<BeatsHelper> {
  private final Provider<Context> contextProvider;

  public BeatsHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BeatsHelper get() {
    // Each call builds a separate BeatsHelper, so in-memory workout state is not shared between
    // instances made here.
    return newInstance(contextProvider.get());
  }

  public static BeatsHelper_Factory create(Provider<Context> contextProvider) {
    return new BeatsHelper_Factory(contextProvider);
  }

  public static BeatsHelper newInstance(Context context) {
    return new BeatsHelper(context);
  }
}
