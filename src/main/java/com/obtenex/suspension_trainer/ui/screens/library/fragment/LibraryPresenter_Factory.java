/*
 * Creates LibraryPresenter objects for Dagger from two providers, a DataManager and a
 * CompositeDisposable. Each get() takes one value from both providers and passes them to the
 * constructor in that order. The static newInstance lets callers that already hold both objects
 * build a presenter without providers.
 */
package com.obtenex.suspension_trainer.ui.screens.library.fragment;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LibraryPresenter_Factory implements Factory<LibraryPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LibraryPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LibraryPresenter get() {
    // Both providers are resolved anew on every call, so this factory caches nothing between
    // presenters.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static LibraryPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LibraryPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  public static LibraryPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    return new LibraryPresenter(dataManager, compositeDisposable);
  }
}
