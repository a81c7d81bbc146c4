/*
 * Dagger module for the home screen. It hands out the activity it was constructed with, and it
 * binds MainScreenContract.Presenter to the injected MainScreenPresenter as a single instance
 * within MainScreenScope.
 */
package com.obtenex.suspension_trainer.ui.screens.main.home;

import androidx.appcompat.app.AppCompatActivity;

import com.obtenex.suspension_trainer.ui.screens.main.MainScreenContract;
import com.obtenex.suspension_trainer.ui.screens.main.MainScreenPresenter;
import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

@dagger.Module
public class HomeModule {

    private AppCompatActivity mActivity;

    public HomeModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @CustomScopes.MainScreenScope
    @Provides
    MainScreenContract.Presenter providesMainScreenPresenter(MainScreenPresenter presenter) {
        return presenter;
    }
}
