/*
 * Lets Dagger obtain TrainingProgramHelper. create() stores the Context provider, get() reads a
 * Context on each call, and newInstance() runs the constructor.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new TrainingProgramHelper from the Context its provider returns.
 */
public final class TrainingProgramHelper_Factory implements Factory<TrainingProgramHelper> {
  private final Provider<Context> contextProvider;

  public TrainingProgramHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrainingProgramHelper get() {
    // Each helper made here starts with an empty program list and no current workout, since those
    // live only in memory; its preference values are shared.
    return newInstance(contextProvider.get());
  }

  public static TrainingProgramHelper_Factory create(Provider<Context> contextProvider) {
    return new TrainingProgramHelper_Factory(contextProvider);
  }

  public static TrainingProgramHelper newInstance(Context context) {
    return new TrainingProgramHelper(context);
  }
}
