/*
 * Builds SignupPresenter instances for Dagger from a DataManager provider and a
 * CompositeDisposable provider.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class SignupPresenter_Factory implements Factory<SignupPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public SignupPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public SignupPresenter get() {
    // Both providers are asked on every call. Because the module creates a new CompositeDisposable
    // on each request, each presenter gets its own disposable.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static SignupPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new SignupPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  /**
   * Static entry point for a caller that already holds both dependencies; it bypasses the
   * providers entirely.
   */
  public static SignupPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    return new SignupPresenter(dataManager, compositeDisposable);
  }
}
