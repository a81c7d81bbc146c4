/*
 * Writes a presenter into SignupActivity's package-private field. injectMembers pulls the
 * presenter from a provider, while the static method takes one directly; DaggerSignupComponent
 * calls the static method.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets SignupActivity's presenter field; the activity is created by the framework, so it is
 * injected through its members.
 */
public final class SignupActivity_MembersInjector implements MembersInjector<SignupActivity> {
  private final Provider<SignupContract.Presenter> mPresenterProvider;

  public SignupActivity_MembersInjector(Provider<SignupContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<SignupActivity> create(
      Provider<SignupContract.Presenter> mPresenterProvider) {
    return new SignupActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(SignupActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(SignupActivity instance,
      SignupContract.Presenter mPresenter) {
    // A plain field write: the field must stay non-private, and this class must stay in
    // SignupActivity's package.
    instance.mPresenter = mPresenter;
  }
}
