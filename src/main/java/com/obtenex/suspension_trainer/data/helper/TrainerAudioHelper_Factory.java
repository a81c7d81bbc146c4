/*
 * Lets Dagger obtain TrainerAudioHelper. create() stores the Context provider, get() reads a
 * Context on each call, and newInstance() runs the constructor.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new TrainerAudioHelper from the Context its provider returns.
 */
public final class TrainerAudioHelper_Factory implements Factory<TrainerAudioHelper> {
  private final Provider<Context> contextProvider;

  public TrainerAudioHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TrainerAudioHelper get() {
    // A new helper per call starts with a new, empty clip map, so only callers sharing one
    // instance share cached clips.
    return newInstance(contextProvider.get());
  }

  public static TrainerAudioHelper_Factory create(Provider<Context> contextProvider) {
    return new TrainerAudioHelper_Factory(contextProvider);
  }

  public static TrainerAudioHelper newInstance(Context context) {
    return new TrainerAudioHelper(context);
  }
}
