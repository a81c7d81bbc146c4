/*
 * Dagger factory for BeatsWorkoutPresenter. It holds providers for the DataManager and the
 * CompositeDisposable, and on each get it pulls values from them and calls the presenter's
 * constructor. create builds the factory, and newInstance is the static constructor path that get
 * uses.
 */
package com.obtenex.suspension_trainer.ui.screens.beats.workout;

import com.obtenex.suspension_trainer.data.DataManager;

import dagger.internal.Factory;

import io.reactivex.disposables.CompositeDisposable;

import javax.inject.Provider;

public final class BeatsWorkoutPresenter_Factory implements Factory<BeatsWorkoutPresenter> {
  private final Provider<DataManager> dataManagerProvider;

  private final Provider<CompositeDisposable> compositeDisposableProvider;

  public BeatsWorkoutPresenter_Factory(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    this.dataManagerProvider = dataManagerProvider;
    this.compositeDisposableProvider = compositeDisposableProvider;
  }

  @Override
  public BeatsWorkoutPresenter get() {
    // Nothing is cached here: every get builds a new presenter, and any scoping is left to the
    // providers.
    return newInstance(dataManagerProvider.get(), compositeDisposableProvider.get());
  }

  public static BeatsWorkoutPresenter_Factory create(
      Provider<DataManager> dataManagerProvider,
      Provider<CompositeDisposable> compositeDisposableProvider) {
    return new BeatsWorkoutPresenter_Factory(dataManagerProvider, compositeDisposableProvider);
  }

  public static BeatsWorkoutPresenter newInstance(
      DataManager dataManager, CompositeDisposable compositeDisposable) {
    return new BeatsWorkoutPresenter(dataManager, compositeDisposable);
  }
}
