/*
 * Builds a BottlePresenter from a DataManager provider and a CompositeDisposable provider. Each
 * get() pulls from both providers and calls the constructor, so reuse of the disposable depends on
 * how its provider is scoped.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BottlePresenter_Factory implements Factory<BottlePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BottlePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BottlePresenter get() {
    // No caching here: every call creates a new presenter.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static BottlePresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BottlePresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  /**
   * Static path that builds a presenter directly from ready values, skipping the providers.
   */
  public static BottlePresenter newInstance(
      DataManager dataManager, CompositeDisposable compositeDisposable) {
    return new BottlePresenter(dataManager, compositeDisposable);
  }
}
