/*
 * Turns the module's pass-through method into a Factory. get first asks the concrete presenter
 * provider for an instance. It then hands that instance to the module, which returns it as the
 * contract type, and the result is checked for null.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login;

import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentPresenter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory that passes the concrete login presenter through the module, exposing it as the
 * contract type.
 */
public final class LoginModule_ProvidesPresenterFactory implements Factory<LoginFragmentContract.Presenter> {
  private final LoginModule module;

  private final Provider<LoginFragmentPresenter> presenterProvider;

  public LoginModule_ProvidesPresenterFactory(LoginModule module,
      Provider<LoginFragmentPresenter> presenterProvider) {
    this.module = module;
    this.presenterProvider = presenterProvider;
  }

  @Override
  public LoginFragmentContract.Presenter get() {
    // The presenter provider is asked again on every call, and nothing is cached here. Whether two
    // calls share an instance depends only on that provider.
    return providesPresenter(module, presenterProvider.get());
  }

  public static LoginModule_ProvidesPresenterFactory create(LoginModule module,
      Provider<LoginFragmentPresenter> presenterProvider) {
    return new LoginModule_ProvidesPresenterFactory(module, presenterProvider);
  }

  public static LoginFragmentContract.Presenter providesPresenter(LoginModule instance,
      LoginFragmentPresenter presenter) {
    // The module returns its argument, so this check fails only if the provider itself handed over
    // null.
    return Preconditions.checkNotNullFromProvides(instance.providesPresenter(presenter));
  }
}
