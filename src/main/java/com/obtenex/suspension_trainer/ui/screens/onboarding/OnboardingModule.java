/*
 * Supplies the onboarding graph with the hosting activity, the presenter bound to its contract, a
 * CompositeDisposable and a LinearLayoutManager built from the activity. The presenter and
 * disposable carry the onboarding scope, so one component hands out one of each. The layout
 * manager is created new on every request.
 */
package com.obtenex.suspension_trainer.ui.screens.onboarding;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtenex.suspension_trainer.utils.CustomScopes;

import dagger.Provides;

import io.reactivex.disposables.CompositeDisposable;

@dagger.Module
public class OnboardingModule {
    private AppCompatActivity mActivity;

    public OnboardingModule(AppCompatActivity activity) {
        mActivity = activity;
    }

    @Provides
    AppCompatActivity providesActivity() {
        return mActivity;
    }

    @CustomScopes.OnboardingScope
    @Provides
    OnboardingContract.Presenter providesOnboardingPresenter(OnboardingPresenter onboardingPresenter) { return onboardingPresenter; }

    @CustomScopes.OnboardingScope
    @Provides
    CompositeDisposable provideCompositeDisposable() { return new CompositeDisposable(); }

    @Provides
    LinearLayoutManager provideLinearLayoutManager(AppCompatActivity activity) { return new LinearLayoutManager(activity);}
}
