/*
 * A Dagger members injector for HomeFragment. injectMembers takes one HomePresenter from the
 * provider and writes it into the fragment's mPresenter field through the static injectMPresenter.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills the fragment's presenter, asking the provider once per injection.
 */
public final class HomeFragment_MembersInjector implements MembersInjector<HomeFragment> {
  private final Provider<HomePresenter> mPresenterProvider;

  public HomeFragment_MembersInjector(Provider<HomePresenter> mPresenterProvider) {
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<HomeFragment> create(Provider<HomePresenter> mPresenterProvider) {
    return new HomeFragment_MembersInjector(mPresenterProvider);
  }

  @Override
  public void injectMembers(HomeFragment instance) {
    injectMPresenter(instance, mPresenterProvider.get());
  }

  public static void injectMPresenter(HomeFragment instance, HomePresenter mPresenter) {
    // The field is written directly, so it has to stay visible to this class, which shares the
    // fragment's package.
    instance.mPresenter = mPresenter;
  }
}
