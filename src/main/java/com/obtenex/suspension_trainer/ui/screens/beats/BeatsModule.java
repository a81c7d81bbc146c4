/*
 * Feeds the beats screens' dependency graph with the fragment and activity given at construction,
 * a disposable container, and the categories presenter under its contract interface.
 */
package com.obtenex.suspension_trainer.ui.screens.beats;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesContract;
import com.obtenex.suspension_trainer.ui.screens.beats.categories.BeatsCategoriesPresenter;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class BeatsModule {

    private Fragment mFragment;
    private AppCompatActivity mActivity;

    public BeatsModule(Fragment fragment, AppCompatActivity activity) {
        this.mFragment = fragment;
        this.mActivity = activity;
    }

    /**
     * Scoped, so a component carrying the beats scope builds this container once and shares it
     * with every consumer.
     */
    @Provides
    @CustomScopes.BeatsScope
    CompositeDisposable provideCompositeDisposable(){
        return new CompositeDisposable();
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @Provides
    Fragment providesFragment() {
        return mFragment;
    }

    /**
     * Maps the contract interface onto the concrete presenter that the graph can build.
     */
    @Provides
    @CustomScopes.BeatsScope
    BeatsCategoriesContract.Presenter providesBeatsCategoriesPresenter(BeatsCategoriesPresenter presenter) {
        return presenter;
    }
}
