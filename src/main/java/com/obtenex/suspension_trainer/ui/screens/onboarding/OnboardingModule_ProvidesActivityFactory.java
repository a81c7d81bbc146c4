/*
 * Returns the activity the onboarding module was constructed with, wrapped as a factory so the
 * graph can request it. Every get() returns that same object, and a null activity throws
 * NullPointerException when requested.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class OnboardingModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final OnboardingModule module;

  public OnboardingModule_ProvidesActivityFactory(OnboardingModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static OnboardingModule_ProvidesActivityFactory create(OnboardingModule module) {
    return new OnboardingModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(OnboardingModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
