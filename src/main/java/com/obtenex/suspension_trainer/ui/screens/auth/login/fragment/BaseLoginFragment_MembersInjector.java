/*
 * Writes a presenter into the package-private field of BaseLoginFragment. injectMembers pulls the
 * presenter from its provider. The static method takes a ready-made one, and the login component
 * uses that form for both pages.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the presenter field of a login page; LoginFragment and LoginResetFragment inherit it from
 * BaseLoginFragment.
 */
public final class BaseLoginFragment_MembersInjector implements MembersInjector<BaseLoginFragment> {
  private final Provider<LoginFragmentContract.Presenter> mPresenterProvider;

  public BaseLoginFragment_MembersInjector(Provider<LoginFragmentContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BaseLoginFragment> create(
      Provider<LoginFragmentContract.Presenter> mPresenterProvider) {
    return new BaseLoginFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BaseLoginFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BaseLoginFragment instance,
      LoginFragmentContract.Presenter mPresenter) {
    // A plain field write: the field must stay non-private, and this class must stay in the same
    // package as BaseLoginFragment.
    instance.mPresenter = mPresenter;
  }
}
