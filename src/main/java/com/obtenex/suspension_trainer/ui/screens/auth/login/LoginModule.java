/*
 * Supplies the login graph's two bindings: the concrete presenter, exposed as its contract
 * interface, and a newly constructed CompositeDisposable on each call.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.login;

import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentContract;
import com.obtenex.suspension_trainer.ui.screens.auth.login.fragment.LoginFragmentPresenter;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class LoginModule {

    /**
     * Dagger builds the argument, and returning it unchanged binds the interface to that class.
     */
    @Provides
    LoginFragmentContract.Presenter providesPresenter(LoginFragmentPresenter presenter) { return presenter; }

    @Provides
    CompositeDisposable provideCompositeDisposable() { return new CompositeDisposable(); }
}
