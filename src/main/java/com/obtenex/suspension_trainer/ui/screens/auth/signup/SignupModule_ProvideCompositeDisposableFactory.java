/*
 * Lets the sign-up graph obtain a CompositeDisposable through the module's provider method. get
 * and the static helper both go through that one method, so every call yields a new instance.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Dagger factory for the module's CompositeDisposable; one per injection of the screen.
 */
public final class SignupModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final SignupModule module;

  public SignupModule_ProvideCompositeDisposableFactory(SignupModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static SignupModule_ProvideCompositeDisposableFactory create(SignupModule module) {
    return new SignupModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(SignupModule instance) {
    // The Preconditions check throws if the module method returns null, so a missing disposable
    // fails at injection time rather than at the first subscription.
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
