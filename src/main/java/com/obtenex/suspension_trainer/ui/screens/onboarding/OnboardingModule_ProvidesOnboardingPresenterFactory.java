package com.obtenex.suspension_trainer.ui.screens.onboarding;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that builds the onboarding presenter by passing the injected concrete presenter
 * through the module's provides method, exposing it as the contract type.
 */
public final class OnboardingModule_ProvidesOnboardingPresenterFactory implements Factory<OnboardingContract.Presenter> {
  private final OnboardingModule module;

  private final Provider<OnboardingPresenter> presenterProvider;

  public OnboardingModule_ProvidesOnboardingPresenterFactory(OnboardingModule module,
      Provider<OnboardingPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public OnboardingContract.Presenter get() {
    return providesOnboardingPresenter(module, presenterProvider.get());
  }

  public static OnboardingModule_ProvidesOnboardingPresenterFactory create(
      OnboardingModule module, Provider<OnboardingPresenter> presenterProvider) {
    return new OnboardingModule_ProvidesOnboardingPresenterFactory(module, presenterProvider);
  }

  public static OnboardingContract.Presenter providesOnboardingPresenter(OnboardingModule instance,
      OnboardingPresenter presenter) {
    // A null return from the module's provides method fails here with an exception rather than
    // being injected.
    return Preconditions.checkNotNullFromProvides(instance.providesOnboardingPresenter(presenter));
  }
}
