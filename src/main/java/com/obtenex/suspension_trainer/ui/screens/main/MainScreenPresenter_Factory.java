/*
 * Creates MainScreenPresenter through its constructor, pulling a DataManager and a
 * CompositeDisposable from their providers on every get(). MainScreenModule then exposes the
 * result as MainScreenContract.Presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class MainScreenPresenter_Factory implements Factory<MainScreenPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  /**
   * If this provider is backed by the module's MainScreenScope binding, each presenter built in
   * one component shares the same CompositeDisposable.
   */
  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public MainScreenPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public MainScreenPresenter get() {
    // Both providers are queried on every call, DataManager first, in the constructor's parameter
    // order.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static MainScreenPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new MainScreenPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  public static MainScreenPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    // Lets callers that already hold both dependencies build a presenter without creating
    // providers.
    return new MainScreenPresenter(dataManager, compositeDisposable);
  }
}
