/*
 * Fills BottleActivity.mPresenter, typed as the contract interface, with whatever the provider
 * yields. The module's binding decides which implementation and which scope that is.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Copies the injected mPresenter into a BottleActivity, since the framework creates it rather than Dagger.
 */
public final class BottleActivity_MembersInjector implements MembersInjector<BottleActivity> {
  private final Provider<BottleContract.Presenter> mPresenterProvider;

  public BottleActivity_MembersInjector(Provider<BottleContract.Presenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<BottleActivity> create(Provider<BottleContract.Presenter> mPresenterProvider) {
    return new BottleActivity_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(BottleActivity instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(BottleActivity instance, BottleContract.Presenter mPresenter) {
    // Written directly, so the activity's field must be neither private nor final.
    instance.mPresenter = mPresenter;
  }
}
