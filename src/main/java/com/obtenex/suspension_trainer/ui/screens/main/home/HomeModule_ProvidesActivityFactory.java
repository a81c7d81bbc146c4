/*
 * Dagger factory that returns HomeModule's activity on each get call.
 * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns null,
 * so a module built with a null activity fails here.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import androidx.appcompat.app.AppCompatActivity;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class HomeModule_ProvidesActivityFactory implements Factory<AppCompatActivity> {
  private final HomeModule module;

  public HomeModule_ProvidesActivityFactory(HomeModule module) {
    this.module = module;
  }

  @Override
  public AppCompatActivity get() {
    return providesActivity(module);
  }

  public static HomeModule_ProvidesActivityFactory create(HomeModule module) {
    return new HomeModule_ProvidesActivityFactory(module);
  }

  public static AppCompatActivity providesActivity(HomeModule instance) {
    return Preconditions.checkNotNullFromProvides(instance.providesActivity());
  }
}
