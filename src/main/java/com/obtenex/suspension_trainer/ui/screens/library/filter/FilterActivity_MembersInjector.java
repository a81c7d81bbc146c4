/*
 * Fills FilterActivity's injected fields. injectMembers takes one presenter and one layout manager
 * from their providers and assigns them directly to the activity's package-visible fields. The
 * static inject methods let each field be set on its own, and create wraps the two providers.
 * Because the fields are written directly, they must stay non-private and in this package.
 */
package com.obtenex.suspension_trainer.ui.screens.library.filter;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FilterActivity_MembersInjector implements MembersInjector<FilterActivity> {
  private final Provider<FilterContract.Presenter> mPresenterProvider;

  private final Provider<LinearLayoutManager> mLayoutManagerProvider;

  public FilterActivity_MembersInjector(
      Provider<FilterContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<FilterActivity> create(
      Provider<FilterContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    return new FilterActivity_MembersInjector(mPresenterProvider, mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(FilterActivity instance) {
    // Values are taken from the providers at injection time; whether they are new objects depends
    // on each provider.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  public static void injectMPresenter(
      FilterActivity instance, FilterContract.Presenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  public static void injectMLayoutManager(
      FilterActivity instance, LinearLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
