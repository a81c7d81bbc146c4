/*
 * Creates PaywallFragmentPresenter instances. get() fetches a DataManager from its provider and
 * calls the constructor through newInstance, so each call yields a new presenter that reads the
 * paywall media during construction.
 */
package com.obtenex.suspension_trainer.ui.screens.paywall.fragment;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PaywallFragmentPresenter_Factory implements Factory<PaywallFragmentPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  public PaywallFragmentPresenter_Factory(Provider<DataManager> dataManagerProvider) {
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public PaywallFragmentPresenter get() {
    return newInstance(dataManagerProvider.get());
  }

  public static PaywallFragmentPresenter_Factory create(Provider<DataManager> dataManagerProvider) {
    return new PaywallFragmentPresenter_Factory(dataManagerProvider);
  }

  public static PaywallFragmentPresenter newInstance(DataManager dataManager) {
    return new PaywallFragmentPresenter(dataManager);
  }
}
