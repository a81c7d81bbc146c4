/*
 * Adapts the module's provider method to Dagger's Factory. Both get and the static helper call the
 * module's method and check that its result is not null.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dagger factory for the module's CompositeDisposable; unscoped, so every presenter gets a new one.
 */
public final class LoginModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final LoginModule module;

  public LoginModule_ProvideCompositeDisposableFactory(LoginModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static LoginModule_ProvideCompositeDisposableFactory create(LoginModule module) {
    return new LoginModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(LoginModule instance) {
    // Fails right away if the module method returns null, so a presenter is never built with a
    // null disposable.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
