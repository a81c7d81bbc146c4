/*
 * Dagger Factory that builds a BaseDataPresenter from a single IDataManager provider, with create
 * wrapping the provider and newInstance calling the constructor.
 */
package com.obtenex.suspension_trainer.base;

import com.obtenex.suspension_trainer.data.IDataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BaseDataPresenter_Factory<V> implements Factory<BaseDataPresenter<V>> {
  private final Provider<IDataManager> dataManagerProvider;

  public BaseDataPresenter_Factory(Provider<IDataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public BaseDataPresenter<V> get() {
    // A new presenter is built on every call; only the data manager's sharing depends on its
    // provider.
    return newInstance(dataManagerProvider.get());
  }

  public static <V> BaseDataPresenter_Factory<V> create(
      Provider<IDataManager> dataManagerProvider) {
    return new BaseDataPresenter_Factory<>(dataManagerProvider);
  }

  public static <V> BaseDataPresenter<V> newInstance(IDataManager dataManager) {
    return new BaseDataPresenter<>(dataManager);
  }
}
