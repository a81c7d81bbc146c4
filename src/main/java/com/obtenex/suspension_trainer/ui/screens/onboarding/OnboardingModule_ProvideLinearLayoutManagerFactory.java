/*
 * Builds a LinearLayoutManager for the onboarding graph from the module and an activity supplied
 * by another provider. The activity is fetched from its provider on every get(), so each call
 * creates a fresh manager. The static provideLinearLayoutManager takes an activity directly, for
 * callers that already hold one. A null from the module raises NullPointerException.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class OnboardingModule_ProvideLinearLayoutManagerFactory implements Factory<LinearLayoutManager> {
  private final OnboardingModule module;

  private final Provider<AppCompatActivity> activityProvider;

  public OnboardingModule_ProvideLinearLayoutManagerFactory(OnboardingModule module,
      Provider<AppCompatActivity> activityProvider) {
    this.module = module;
    this.activityProvider = activityProvider;
  }

  @Override
  public LinearLayoutManager get() {
    return provideLinearLayoutManager(module, activityProvider.get());
  }

  public static OnboardingModule_ProvideLinearLayoutManagerFactory create(OnboardingModule module,
      Provider<AppCompatActivity> activityProvider) {
    return new OnboardingModule_ProvideLinearLayoutManagerFactory(module, activityProvider);
  }

  public static LinearLayoutManager provideLinearLayoutManager(OnboardingModule instance,
      AppCompatActivity activity) {
    return Preconditions.checkNotNullFromProvides(instance.provideLinearLayoutManager(activity));
  }
}
