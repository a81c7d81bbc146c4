/*
 * A Dagger members injector for OnboardingActivity. injectMembers pulls one
 * OnboardingContract.Presenter from the provider and stores it in the activity's mPresenter
 * through injectMPresenter, which is public and static so it can be called without an injector
 * instance.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets OnboardingActivity's presenter field; the activity is created by the framework, so it is
 * injected through its members.
 */
public final class OnboardingActivity_MembersInjector implements MembersInjector<OnboardingActivity> {
  private final Provider<OnboardingContract.Presenter> mPresenterProvider;

  public OnboardingActivity_MembersInjector(Provider<OnboardingContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<OnboardingActivity> create(
      Provider<OnboardingContract.Presenter> mPresenterProvider) {
    return new OnboardingActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    // The field is typed by the contract interface, so the activity receives whatever
    // implementation the component binds to that interface.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(OnboardingActivity instance,
      OnboardingContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
