/*
 * Creates a LoginFragmentPresenter for Dagger from two providers. Each get() call asks both
 * providers for a value and builds a new presenter, so this class does no caching. The static
 * newInstance holds the constructor call so that both get() and direct callers share it.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login.fragment;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class LoginFragmentPresenter_Factory implements Factory<LoginFragmentPresenter> {
  /**
   * The providers are stored, not resolved, so each dependency is fetched only when get() runs.
   */
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public LoginFragmentPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public LoginFragmentPresenter get() {
    return newInstance(
        dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  /**
   * A static constructor alias for callers that hold only the providers.
   */
  public static LoginFragmentPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new LoginFragmentPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  /**
   * Passes both values straight to the injected constructor.
   */
  public static LoginFragmentPresenter newInstance(
      DataManager dataManager, CompositeDisposable compositeDisposable) {
    return new LoginFragmentPresenter(dataManager, compositeDisposable);
  }
}
