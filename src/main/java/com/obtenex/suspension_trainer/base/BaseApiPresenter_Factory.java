/*
 * Dagger Factory that builds a BaseApiPresenter from an IDataManager and a CompositeDisposable.
 * The static create method wraps the two providers, and newInstance calls the presenter
 * constructor directly with ready values.
 */
package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BaseApiPresenter_Factory<V> implements Factory<BaseApiPresenter<V>> {
  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BaseApiPresenter_Factory(
      Provider<IDataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BaseApiPresenter<V> get() {
    // Each get() asks both providers again, so whether presenters share a data manager or a
    // disposable depends on how those providers are scoped.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V> BaseApiPresenter_Factory<V> create(
      Provider<IDataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BaseApiPresenter_Factory<>(
        dataManagerProvider, compositeDisposableProvider);
  }

  public static <V> BaseApiPresenter<V> newInstance(
      IDataManager dataManager, CompositeDisposable compositeDisposable) {
    return new BaseApiPresenter<>(
        dataManager, compositeDisposable);
  }
}
