package com.obtenex.suspension_trainer.ui.screens.onboarding;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

/**
 * Dagger factory for OnboardingPresenter; each get() asks both providers again, so the scoping of
 * those bindings decides whether instances are shared.
 */
public final class OnboardingPresenter_Factory implements Factory<OnboardingPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public OnboardingPresenter_Factory(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public OnboardingPresenter get() {
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static OnboardingPresenter_Factory create(Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new OnboardingPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  /**
   * Static entry point that builds a presenter from ready dependencies without going through the
   * providers.
   */
  public static OnboardingPresenter newInstance(DataManager dataManager,
      CompositeDisposable compositeDisposable) {
    return new OnboardingPresenter(dataManager, compositeDisposable);
  }
}
