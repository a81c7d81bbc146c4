/*
 * Supplies the bottle screen's graph: the activity it was built with, one CompositeDisposable per
 * component, and BottlePresenter bound as the BottleContract.Presenter.
 */
package com.obtenex.suspension_trainer.ui.screens.bottle;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class BottleModule {

    private AppCompatActivity mActivity;

    public BottleModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    /**
     * Scoped, so the presenter and any other user in the same component share one disposable
     * container.
     */
    @CustomScopes.BottleScope
    @Provides
    CompositeDisposable provideCompositeDisposable() {
        return new CompositeDisposable();
    }

    @CustomScopes.BottleScope
    @Provides
    BottleContract.Presenter providesPresenter(BottlePresenter presenter) {
        return presenter;
    }
}
