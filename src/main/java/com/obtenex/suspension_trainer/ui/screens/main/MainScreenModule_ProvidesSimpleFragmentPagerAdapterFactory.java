/*
 * Builds the main screen's pager adapter. It resolves the activity from its provider and calls
 * MainScreenModule.providesSimpleFragmentPagerAdapter, so each get() yields a new adapter holding
 * four freshly created tab fragments.
 */
package com.obtenex.suspension_trainer.ui.screens.main;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.utils.SimpleFragmentPagerAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MainScreenModule_ProvidesSimpleFragmentPagerAdapterFactory implements Factory<SimpleFragmentPagerAdapter> {
  private final MainScreenModule module;

  /**
   * The only dependency is the activity; the module reads the support FragmentManager from it.
   */
  private final Provider<AppCompatActivity> activityProvider;

  public MainScreenModule_ProvidesSimpleFragmentPagerAdapterFactory(MainScreenModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public SimpleFragmentPagerAdapter get() {
    // Nothing is cached here, so two get() calls produce two adapters with separate fragment
    // instances.
    return providesSimpleFragmentPagerAdapter(module, activityProvider.get());
  }

  public static MainScreenModule_ProvidesSimpleFragmentPagerAdapterFactory create(
      MainScreenModule module, Provider<AppCompatActivity> activityProvider) {
    return new MainScreenModule_ProvidesSimpleFragmentPagerAdapterFactory(module, activityProvider);
  }

  public static SimpleFragmentPagerAdapter providesSimpleFragmentPagerAdapter(
      MainScreenModule instance, AppCompatActivity activity) {
    // A null adapter from the module raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.providesSimpleFragmentPagerAdapter(activity));
  }
}
