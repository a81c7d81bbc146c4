/*
 * Turns a provider of the concrete SignupPresenter into a provider of the contract type by passing
 * each presenter through the module method.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that passes the concrete sign-up presenter through the module, exposing it as the
 * contract type.
 */
public final class SignupModule_ProvidesPresenterFactory implements Factory<SignupContract.Presenter> {
  private final SignupModule module;

  /**
   * This provider is asked again on each get, so two injections share a presenter only if the
   * provider itself caches one.
   */
  private final Provider<SignupPresenter> presenterProvider;

  public SignupModule_ProvidesPresenterFactory(SignupModule module,
      Provider<SignupPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public SignupContract.Presenter get() {
    return providesPresenter(module, presenterProvider.get());
  }

  public static SignupModule_ProvidesPresenterFactory create(SignupModule module,
      Provider<SignupPresenter> presenterProvider) {
    return new SignupModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static SignupContract.Presenter providesPresenter(SignupModule instance,
      SignupPresenter presenter) {
    // The module method returns its argument unchanged. The null check makes injection fail early
    // if that call ever yields null.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
