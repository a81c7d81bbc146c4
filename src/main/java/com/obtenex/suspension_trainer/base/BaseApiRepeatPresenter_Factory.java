/*
 * Dagger Factory for BaseApiRepeatPresenter that mirrors the BaseApiPresenter factory. It pulls an
 * IDataManager and a CompositeDisposable from its providers and passes them to the constructor;
 * create wraps the providers and newInstance builds directly.
 */
package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BaseApiRepeatPresenter_Factory<V> implements Factory<BaseApiRepeatPresenter<V>> {
  private final Provider<IDataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BaseApiRepeatPresenter_Factory(
      Provider<IDataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BaseApiRepeatPresenter<V> get() {
    // Both providers are asked on every get(), so a new presenter is built each time, with
    // dependencies whose sharing depends on the providers' scope.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static <V> BaseApiRepeatPresenter_Factory<V> create(
      Provider<IDataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BaseApiRepeatPresenter_Factory<>(
        dataManagerProvider, compositeDisposableProvider);
  }

  public static <V> BaseApiRepeatPresenter<V> newInstance(
      IDataManager dataManager, CompositeDisposable compositeDisposable) {
    return new BaseApiRepeatPresenter<>(
        dataManager, compositeDisposable);
  }
}
