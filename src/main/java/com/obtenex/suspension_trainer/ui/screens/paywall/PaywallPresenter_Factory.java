/*
 * Builds PaywallPresenter instances from a DataManager and a CompositeDisposable. get() fetches
 * both dependencies from their providers and passes them to newInstance, which calls the
 * constructor directly. create() is the static way to wrap the two providers.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class PaywallPresenter_Factory implements Factory<PaywallPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public PaywallPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public PaywallPresenter get() {
    // Every call constructs a new presenter and asks both providers again. This factory keeps no
    // instance, so any sharing must come from a scope around it.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static PaywallPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new PaywallPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  public static PaywallPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    return new PaywallPresenter(dataManager, compositeDisposable);
  }
}
