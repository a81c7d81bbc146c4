/*
 * Sets LibraryFragment's injected fields from two Providers, one for the presenter and one for the
 * layout manager. Each injectMembers call fetches one value from each provider and writes the
 * fields directly, so the fields must not be private and must be in this package. Injecting the
 * same fragment twice replaces both fields.
 */
package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LibraryFragment_MembersInjector implements MembersInjector<LibraryFragment> {
  private final Provider<LibraryContract.Presenter> mPresenterProvider;

  private final Provider<LinearLayoutManager> mLayoutManagerProvider;

  public LibraryFragment_MembersInjector(
      Provider<LibraryContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    this.mPresenterProvider = mPresenterProvider;
    this.mLayoutManagerProvider = mLayoutManagerProvider;
  }

  public static MembersInjector<LibraryFragment> create(
      Provider<LibraryContract.Presenter> mPresenterProvider,
      Provider<LinearLayoutManager> mLayoutManagerProvider) {
    return new LibraryFragment_MembersInjector(mPresenterProvider, mLayoutManagerProvider);
  }

  @Override
  public void injectMembers(LibraryFragment instance) {
    // Presenter first, then layout manager; the two fields do not depend on each other, so the
    // order is not needed for correctness.
    injectMPresenter(instance, mPresenterProvider.get());
    injectMLayoutManager(instance, mLayoutManagerProvider.get());
  }

  public static void injectMPresenter(LibraryFragment instance,
      LibraryContract.Presenter mPresenter) {
    // Only assigns the field; attaching the view to the presenter is left to the fragment's
    // onCreateView.
    instance.mPresenter = mPresenter;
  }

  public static void injectMLayoutManager(LibraryFragment instance,
      LinearLayoutManager mLayoutManager) {
    instance.mLayoutManager = mLayoutManager;
  }
}
