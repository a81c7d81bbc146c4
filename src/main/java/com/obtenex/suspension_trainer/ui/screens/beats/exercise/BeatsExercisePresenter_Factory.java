/*
 * Builds BeatsExercisePresenter instances for Dagger from two providers. get asks each provider
 * for a value on every call and passes both to newInstance, so each call yields a new presenter.
 * create only wraps the providers, and newInstance builds a presenter from values already in hand.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.exercise;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BeatsExercisePresenter_Factory implements Factory<BeatsExercisePresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BeatsExercisePresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BeatsExercisePresenter get() {
    // Provider order matches the presenter constructor: the data manager first, the disposable
    // container second.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static BeatsExercisePresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BeatsExercisePresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  public static BeatsExercisePresenter newInstance(
      DataManager dataManager, CompositeDisposable compositeDisposable) {
    return new BeatsExercisePresenter(dataManager, compositeDisposable);
  }
}
