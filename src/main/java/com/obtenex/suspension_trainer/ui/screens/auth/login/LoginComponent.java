package com.obtenex.suspension_trainer.ui.screens.auth.login;

import com.obtenex.suspension_trainer.WorkoutAppComponent;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragment;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginResetFragment;

import dagger.Component;

/**
 * Graph of LoginActivity's pages. Unscoped: each page gets its own presenter and
 * CompositeDisposable, since a presenter disposes its subscriptions when its page goes.
 */
@Component(dependencies = WorkoutAppComponent.class, modules = LoginModule.class)
public interface LoginComponent {

    /**
     * Sets the page's mPresenter, which stays null until this runs.
     */
    void inject(LoginFragment fragment);

    /**
     * Uses the same binding as the login page but gets a separate presenter.
     */
    void inject(LoginResetFragment fragment);
}
