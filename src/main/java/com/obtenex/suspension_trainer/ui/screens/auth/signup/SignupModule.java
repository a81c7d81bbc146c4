/*
 * Exposes SignupPresenter under its contract interface and creates a new CompositeDisposable on
 * every request to hold the presenter's subscriptions.
 */
package com.obtenex.suspension_trainer.ui.screens.auth.signup;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class SignupModule {

    @Provides
    SignupContract.Presenter providesPresenter(SignupPresenter presenter) { return presenter; }

    @Provides
    CompositeDisposable provideCompositeDisposable() { return new CompositeDisposable(); }
}
