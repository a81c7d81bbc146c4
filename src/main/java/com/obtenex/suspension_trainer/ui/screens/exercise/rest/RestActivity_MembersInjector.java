/*
 * Sets RestActivity.mPresenter from mPresenterProvider. injectMembers calls the provider and
 * passes the result to the static injectMPresenter, which writes the field directly without a null
 * check.
 */
package com.obtenex.suspension_trainer.ui.screens.exercise.rest;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected mPresenter into a RestActivity, since the framework creates it rather than Dagger.
 */
public final class RestActivity_MembersInjector implements MembersInjector<RestActivity> {
  private final Provider<RestContract.Presenter> mPresenterProvider;

  public RestActivity_MembersInjector(Provider<RestContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<RestActivity> create(Provider<RestContract.Presenter> mPresenterProvider) {
    return new RestActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(RestActivity instance) {
    // Asks the provider again on every injection, so a recreated activity gets whatever instance
    // the provider's scope yields.
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(RestActivity instance, RestContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
