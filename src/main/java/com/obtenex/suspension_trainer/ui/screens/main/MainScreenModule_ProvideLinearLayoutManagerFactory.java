/*
 * Supplies a LinearLayoutManager. It resolves the activity from its provider and passes it to
 * MainScreenModule.provideLinearLayoutManager, and the static method lets callers that already
 * hold both objects skip the factory instance.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final MainScreenModule module;

  /**
   * Read on every get() rather than at construction, so the activity binding is looked up only
   * when a layout manager is requested.
   */
  private final Provider<AppCompatActivity> activityProvider;

  public MainScreenModule_ProvideLinearLayoutManagerFactory(MainScreenModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideLinearLayoutManager(module, activityProvider.get());
  }

  public static MainScreenModule_ProvideLinearLayoutManagerFactory create(MainScreenModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new MainScreenModule_ProvideLinearLayoutManagerFactory(module, activityProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(MainScreenModule instance,
      AppCompatActivity activity) {
    // A null result throws a NullPointerException. Because the module method builds a new manager
    // each time, each call returns a distinct object.
    return Preconditions.checkNotNullFromProvides(instance.provideLinearLayoutManager(activity));
  }
}
