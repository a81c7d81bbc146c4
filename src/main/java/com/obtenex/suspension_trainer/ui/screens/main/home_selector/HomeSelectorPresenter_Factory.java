/*
 * Creates HomeSelectorPresenter instances for Dagger from a DataManager provider and a
 * CompositeDisposable provider. get() draws one of each and passes them to newInstance, which
 * calls the presenter's constructor. create and the constructor only store the providers.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home_selector;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class HomeSelectorPresenter_Factory implements Factory<HomeSelectorPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> disposableProvider;

  public HomeSelectorPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.disposableProvider = disposableProvider;
  }

  @Override
  public HomeSelectorPresenter get() {
    // Each call builds a new presenter; whether one is reused depends on how the binding is
    // scoped.
    return newInstance(dataManagerProvider.get(), disposableProvider.get());
  }

  public static HomeSelectorPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> disposableProvider) {
    return new HomeSelectorPresenter_Factory(dataManagerProvider, disposableProvider);
  }

  public static HomeSelectorPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    return new HomeSelectorPresenter(dataManager, compositeDisposable);
  }
}
