/*
 * Produces the onboarding CompositeDisposable by delegating to the module, and each get() yields a
 * new instance. Sharing comes only from the component wrapping this factory in a cached provider.
 * A null result from the module throws NullPointerException.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.disposables.CompositeDisposable;

public final class OnboardingModule_ProvideCompositeDisposableFactory implements Factory<CompositeDisposable> {
  private final OnboardingModule module;

  public OnboardingModule_ProvideCompositeDisposableFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public CompositeDisposable get() {
    return provideCompositeDisposable(module);
  }

  public static OnboardingModule_ProvideCompositeDisposableFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvideCompositeDisposableFactory(module);
  }

  public static CompositeDisposable provideCompositeDisposable(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.provideCompositeDisposable());
  }
}
