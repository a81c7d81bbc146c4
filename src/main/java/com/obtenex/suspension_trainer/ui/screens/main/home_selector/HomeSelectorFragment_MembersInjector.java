/*
 * Fills the two injected fields of HomeSelectorFragment from Dagger providers. injectMembers takes
 * one presenter and one layout manager from the providers on each call and writes them straight
 * into the fragment's fields. Those fields are package-visible rather than private so this class
 * can assign them.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HomeSelectorFragment_MembersInjector implements MembersInjector<HomeSelectorFragment> {
  private final Provider<HomeSelectorPresenter> mPresenterProvider;

  private final Provider<LinearLayoutManager> mManagerProvider;

  public HomeSelectorFragment_MembersInjector(Provider<HomeSelectorPresenter> mPresenterProvider,
      Provider<LinearLayoutManager> mManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mManagerProvider = mManagerProvider;
  }

  public static MembersInjector<HomeSelectorFragment> create(
      Provider<HomeSelectorPresenter> mPresenterProvider,
      Provider<LinearLayoutManager> mManagerProvider) {
    return new HomeSelectorFragment_MembersInjector(mPresenterProvider, mManagerProvider);
  }

  @Override
  public void injectMembers(HomeSelectorFragment instance) {
    // A fresh get() is made for every injection; whether it yields a shared instance depends on
    // the provider's scope.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMManager(instance, mManagerProvider.get());
  }

  public static void injectMPresenter(HomeSelectorFragment instance,
      HomeSelectorPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMManager(HomeSelectorFragment instance,
      LinearLayoutManager mManager) {
    instance.mManager = mManager;
  }
}
