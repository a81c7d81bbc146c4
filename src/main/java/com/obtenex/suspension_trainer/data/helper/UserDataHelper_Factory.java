/*
 * Lets Dagger obtain UserDataHelper. create() stores the Context provider, get() reads a Context
 * on each call, and newInstance() runs the constructor.
 */
package com.obtenex.suspension_trainer.data.helper;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory: each get() builds a new UserDataHelper from the Context its provider returns.
 */
public final class UserDataHelper_Factory implements Factory<UserDataHelper> {
  private final Provider<Context> contextProvider;

  public UserDataHelper_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDataHelper get() {
    // Each new helper starts with null in-memory copies, so it re-reads the user and token files
    // on first use.
    return newInstance(contextProvider.get());
  }

  public static UserDataHelper_Factory create(Provider<Context> contextProvider) {
    return new UserDataHelper_Factory(contextProvider);
  }

  public static UserDataHelper newInstance(Context context) {
    return new UserDataHelper(context);
  }
}
